/*
 * Concrete item_search_user binding: it only narrows the component to DataBindingComponent before
 * calling ItemSearchUserBinding's constructor.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemSearchUserBindingImpl extends ItemSearchUserBinding {
  public ItemSearchUserBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
