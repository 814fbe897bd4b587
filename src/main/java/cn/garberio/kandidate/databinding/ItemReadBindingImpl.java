/*
 * Concrete item_read binding whose constructor forwards the DataBindingComponent and root to
 * ItemReadBinding.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemReadBindingImpl extends ItemReadBinding {
  public ItemReadBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
