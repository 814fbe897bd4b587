/*
 * Concrete item_task_details_img binding: the constructor forwards DataBindingComponent and root,
 * and the parent resolves the single image view.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemTaskDetailsImgBindingImpl extends ItemTaskDetailsImgBinding {
  public ItemTaskDetailsImgBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
