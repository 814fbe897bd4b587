/*
 * Concrete item_tag_adapter binding. ItemTagAdapterBinding declares no view fields, so this
 * binding only carries the root.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemTagAdapterBindingImpl extends ItemTagAdapterBinding {
  public ItemTagAdapterBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
