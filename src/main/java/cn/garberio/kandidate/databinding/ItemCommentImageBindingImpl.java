/*
 * Concrete comment-image item binding that only forwards the component and root to its parent
 * constructor.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemCommentImageBindingImpl extends ItemCommentImageBinding {
  public ItemCommentImageBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
