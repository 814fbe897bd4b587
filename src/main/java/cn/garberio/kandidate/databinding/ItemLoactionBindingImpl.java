/*
 * Concrete item_loaction binding that only forwards the component and root to its parent
 * constructor.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemLoactionBindingImpl extends ItemLoactionBinding {
  public ItemLoactionBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
