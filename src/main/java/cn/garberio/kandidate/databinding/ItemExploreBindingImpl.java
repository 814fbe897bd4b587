package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/**
 * Concrete explore-item binding that only forwards the component and root to its parent.
 */
public class ItemExploreBindingImpl extends ItemExploreBinding {
  public ItemExploreBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
