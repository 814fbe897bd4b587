/*
 * Concrete item_post_list binding: its DataBindingComponent constructor hands the root to
 * ItemPostListBinding, which resolves all 23 views.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemPostListBindingImpl extends ItemPostListBinding {
  public ItemPostListBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
