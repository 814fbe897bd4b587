/*
 * Concrete edit-dynamics binding that adds nothing and only passes the component and root to its
 * parent.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityEditDynamicsBindingImpl extends ActivityEditDynamicsBinding {
  public ActivityEditDynamicsBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
