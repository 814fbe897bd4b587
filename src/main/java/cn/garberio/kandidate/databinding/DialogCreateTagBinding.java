/*
 * Exposes the tag-creation dialog's text field and its cancel and confirm views. Each is resolved
 * by id under root once, in the constructor, and any missing id yields a null field.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout dialog_create_tag (what data binding generates from it). */
public abstract class DialogCreateTagBinding extends LayoutBinding {
  public final android.widget.EditText etTag;
  public final android.widget.TextView tvCancel;
  public final android.widget.TextView tvConfirm;

  protected DialogCreateTagBinding(Object component, View root) {
    super(component, root);
    etTag = root.findViewById(R.id.et_tag);
    tvCancel = root.findViewById(R.id.tv_cancel);
    tvConfirm = root.findViewById(R.id.tv_confirm);
  }
}
