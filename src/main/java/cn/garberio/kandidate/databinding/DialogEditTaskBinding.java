/*
 * Holds the edit-task dialog's two share views, the edit, close-task and close views, and two
 * divider views. All are found by id under root in the constructor. The click listener lives in
 * mClick: getClick returns it, and setClick, left to the subclass, decides which views receive it.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout dialog_edit_task (what data binding generates from it). */
public abstract class DialogEditTaskBinding extends LayoutBinding {
  public final android.widget.TextView shareToWeChat;
  public final android.widget.TextView shareToMoment;
  public final android.widget.TextView editTask;
  public final android.view.View lineEdit;
  public final android.widget.TextView taskClose;
  public final android.view.View lineClose;
  public final android.widget.TextView close;
  /**
   * Stays null until setClick is first called, so getClick returns null before then.
   */
  protected View.OnClickListener mClick;

  protected DialogEditTaskBinding(Object component, View root) {
    super(component, root);
    shareToWeChat = root.findViewById(R.id.shareToWeChat);
    shareToMoment = root.findViewById(R.id.shareToMoment);
    editTask = root.findViewById(R.id.editTask);
    lineEdit = root.findViewById(R.id.lineEdit);
    taskClose = root.findViewById(R.id.taskClose);
    lineClose = root.findViewById(R.id.lineClose);
    close = root.findViewById(R.id.close);
  }

  public View.OnClickListener getClick() {
    return mClick;
  }

  public abstract void setClick(View.OnClickListener click);
}
