/*
 * Concrete item_slide_banner binding: it forwards DataBindingComponent and root to
 * ItemSlideBannerBinding and adds no behaviour of its own.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemSlideBannerBindingImpl extends ItemSlideBannerBinding {
  public ItemSlideBannerBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
