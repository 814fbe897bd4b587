/*
 * Concrete comment-row binding that only forwards the component and root to its parent.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemCommentBindingImpl extends ItemCommentBinding {
  public ItemCommentBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
