/*
 * Concrete layout_push_img_item binding: passing DataBindingComponent and root up lets
 * LayoutPushImgItemBinding find iv and deleteTv.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class LayoutPushImgItemBindingImpl extends LayoutPushImgItemBinding {
  public LayoutPushImgItemBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
