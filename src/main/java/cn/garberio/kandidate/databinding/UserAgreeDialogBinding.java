/*
 * Keeps four AppCompatTextViews of user_agree_dialog, found once by id in the constructor.
 * findViewById casts to the field type, so construction fails with ClassCastException if an id
 * resolves to a view that is not an AppCompatTextView.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout user_agree_dialog (what data binding generates from it). */
public abstract class UserAgreeDialogBinding extends LayoutBinding {
  public final androidx.appcompat.widget.AppCompatTextView privacyTv;
  public final androidx.appcompat.widget.AppCompatTextView agreeTv;
  public final androidx.appcompat.widget.AppCompatTextView exitTv;
  public final androidx.appcompat.widget.AppCompatTextView enterTv;

  protected UserAgreeDialogBinding(Object component, View root) {
    super(component, root);
    privacyTv = root.findViewById(R.id.privacyTv);
    agreeTv = root.findViewById(R.id.agreeTv);
    exitTv = root.findViewById(R.id.exitTv);
    enterTv = root.findViewById(R.id.enterTv);
  }
}
