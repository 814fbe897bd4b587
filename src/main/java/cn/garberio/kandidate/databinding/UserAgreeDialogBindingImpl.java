/*
 * Concrete user_agree_dialog binding: the constructor hands DataBindingComponent and root to
 * UserAgreeDialogBinding, which finds the four text views.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class UserAgreeDialogBindingImpl extends UserAgreeDialogBinding {
  public UserAgreeDialogBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
