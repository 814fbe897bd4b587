/*
 * Holds the share dialog's WeChat, moments, download and cancel views, resolved by id under root
 * in the constructor, and keeps the current click listener in mClick. getClick reads that field.
 * setClick is abstract, so the subclass both stores the listener and wires it to the views.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout dialog_share (what data binding generates from it). */
public abstract class DialogShareBinding extends LayoutBinding {
  public final android.widget.TextView weChat;
  public final android.widget.TextView moments;
  public final android.widget.TextView downLoad;
  public final android.widget.TextView cancelDialog;
  /**
   * Stays null until setClick runs.
   */
  protected View.OnClickListener mClick;

  protected DialogShareBinding(Object component, View root) {
    super(component, root);
    weChat = root.findViewById(R.id.weChat);
    moments = root.findViewById(R.id.moments);
    downLoad = root.findViewById(R.id.downLoad);
    cancelDialog = root.findViewById(R.id.cancelDialog);
  }

  public View.OnClickListener getClick() {
    return mClick;
  }

  public abstract void setClick(View.OnClickListener click);
}
