package cn.garberio.kandidate.widget.listener

import android.text.Editable
import android.widget.EditText

/**
 * After each edit, finds the @-word under the cursor. It reports the word without '@' and the
 * index just after the '@'.
 */
class ShapeTextWatcher(
  private val mEditText: EditText,
  private val searchCallback: (word: String, start: Int) -> Unit
) : IndentTextWatcher() {
  private var doSearch: Boolean = false

  override fun afterTextChanged(s: Editable?) {
    super.afterTextChanged(s)
    val editable = s.toString()
    // Scans back from the character before the cursor. It stops at '@' or at a space; a space
    // means there is no word. An '@' counts only at the start of the text or after a space.
    val start = preCheck(editable, mEditText.selectionStart - 1)
    val end = afterCheck(editable, mEditText.selectionStart)

    doSearch = start != -1 && end != -1

    if (doSearch) {
      val word = editable.substring(start, end)
      // Example: for "hi @bo" with the cursor at 6, start=3 and end=6, so "bo" is reported with
      // start 4.
      searchCallback(word.replace("@", ""), start + 1)
    }
  }

  /**
   * Search from mEditText cursor
   *
   * @return the startIndexSearchFrom, -1 for not found
   */
  private fun preCheck(editable: String, searchStart: Int): Int {
    var pre = searchStart
    while (pre >= 0) {
      if (Character.isSpaceChar(editable[pre])) {
        pre = -1
        break
      }
      if (editable[pre] == '@') break
      pre--
    }
    var start = -1
    if (pre > 0) {
      if (Character.isSpaceChar(editable[pre - 1])) {
        start = pre
      }
    } else if (pre == 0) {
      start = 0
    }
    return start
  }

  /**
   * search from mEditText cursor
   *
   * @return the end index of the word, -1 for not found
   */
  private fun afterCheck(editable: String, searchBegin: Int): Int {
    var end = editable.length
    // Another '@' ahead gives -1. A space ends the word at its index; otherwise the word runs to
    // the end of the text.
    for (i in searchBegin until editable.length) {
      if (editable[i] == '@') {
        end = -1
        break
      }
      if (editable[i] == ' ') {
        end = i
        break
      }
    }
    return end
  }
}
