/*
 * Concrete item_comment3 binding that only forwards the component and root to its parent
 * constructor.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemComment3BindingImpl extends ItemComment3Binding {
  public ItemComment3BindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
