/*
 * Concrete item_post_search_user_result binding whose only code is a constructor that forwards
 * DataBindingComponent and root to the abstract class.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemPostSearchUserResultBindingImpl extends ItemPostSearchUserResultBinding {
  public ItemPostSearchUserResultBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
