/*
 * Concrete create-tag dialog binding that only forwards the component and root to its parent
 * constructor.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class DialogCreateTagBindingImpl extends DialogCreateTagBinding {
  public DialogCreateTagBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
