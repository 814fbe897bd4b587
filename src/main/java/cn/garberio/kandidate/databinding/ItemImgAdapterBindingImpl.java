/*
 * Concrete image-adapter item binding that only forwards the component and root to its parent
 * constructor.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemImgAdapterBindingImpl extends ItemImgAdapterBinding {
  public ItemImgAdapterBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
