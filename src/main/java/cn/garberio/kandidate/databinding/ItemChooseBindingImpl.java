/*
 * Concrete choose-item binding with no view fields; it only forwards the component and root.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemChooseBindingImpl extends ItemChooseBinding {
  public ItemChooseBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
