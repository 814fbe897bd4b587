/*
 * Shows a full-screen, paged search over users and sends a request for the user whose row is
 * tapped. The search field sets the shared name and page state, and getSearchUsers fetches that
 * page and delivers it on the main thread. A result for page 0 replaces the rows, while later
 * pages are appended. The load-more gesture advances page before fetching, and a failed fetch
 * steps it back. Rows report their position, which is mapped through list to an id for
 * requestMarker.
 */
package cn.garberio.kandidate.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.garberio.kandidate.R
import cn.garberio.kandidate.pojo.SearchUserVo
import cn.garberio.kandidate.ui.adapter.PinsUserItemAdapter
import cn.garberio.kandidate.ui.utils.RetrofitUtils
import kotlinx.android.synthetic.main.dialog_search_pins_user.*
import top.sydedor.appcore.extention.runOnMainThread
import top.sydedor.appcore.extention.subscribeX
import top.sydedor.appcore.util.CommonUtil
import top.sydedor.appcore.util.toast.ToastUtil

class SearchPinsUserDialog constructor(
        internal var context: Context) : Dialog(context, R.style.DialogStyle) {
    /**
     * Given to the adapter in onCreate and changed in place by getSearchUsers, which then calls
     * notifyDataSetChanged; the row click also indexes into it by position.
     */
    var list: ArrayList<SearchUserVo> = arrayListOf()
    private var name: String = ""
    /**
     * Zero-based page sent with name; 0 means a fresh search whose result replaces the list.
     */
    private var page: Int = 0
    /**
     * Assigned only in onCreate, yet read in getSearchUsers's success callback.
     */
    lateinit var  adapter: PinsUserItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_search_pins_user)
        setCanceledOnTouchOutside(true)

        if (window != null) {
            val params = window!!.attributes
            // Stretch the window to fill the screen in both directions.
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            params?.height = ViewGroup.LayoutParams.MATCH_PARENT
            window?.setGravity(Gravity.CENTER)
            window?.attributes = params
        }

        recycler.layoutManager = LinearLayoutManager(context)
        // The lambda receives the tapped row's position, so list must still hold that row when it
        // fires.
        adapter = PinsUserItemAdapter(list){
            requestMarker(list[it].id)
        }
        recycler.adapter = adapter

        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // 3 = search key on the soft keyboard
                if (actionId == 3){
                    // Resetting page to 0 makes the coming result replace the rows instead of
                    // extending them.
                    name = et_search.text.toString().trim()
                    page = 0
                    getSearchUsers()
                    CommonUtil.closeKeyboardDialog(context, et_search)
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false
            }
        })

        et_search.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val content = et_search.text.toString().trim()
                // Only an emptied field triggers a fetch here; non-empty typing waits for the
                // search key. For example, deleting the last character sets name to "" and page to
                // 0 and reloads page 0.
                if (content.isEmpty()){
                    name = ""
                    page = 0
                    getSearchUsers()
                    CommonUtil.closeKeyboardDialog(context, et_search)
                }
            }
        }
        )

        //禁止下拉
        refresh.setEnableRefresh(false)

        refresh.setOnLoadMoreListener {
            // Incremented before the fetch so the request asks for the next page.
            page++
            getSearchUsers()
            // The footer is finished at once, not when the response arrives.
            it.finishLoadMore()
        }
    }

    fun showDialog(){
        getSearchUsers()
        this.show()
    }

    /**
     * On error the page is stepped back unless it is 0. For example, after two load-mores page is
     * 2; if that fetch fails, page returns to 1, so the next load-more asks for page 2 again.
     */
    fun getSearchUsers(){
        RetrofitUtils.getSearchUsers(name, page).runOnMainThread().subscribeX(
                   onNext =  {
                        if (page == 0){
                            // Page 0 clears the old rows before the new ones are added.
                            list.clear()
                        }

                        list.addAll(it)
                        adapter.notifyDataSetChanged()
                    },
                    consumerError = {//网络请求错误
                        if (page > 0) page--
                        ToastUtil.showShort("加载失败")
                    })

    }

    /**
     * Only shows a toast for success or failure; the list and adapter are left as they are.
     */
    fun requestMarker(id: Int){
        RetrofitUtils.requestMarker(id).runOnMainThread().subscribeX(
                onNext = {
                    ToastUtil.showShort("请求发送")
                },
                consumerError = {
                    ToastUtil.showShort("请求发送失败")
                }
        )
    }

}
