/*
 * Concrete select_plat_pop binding: it forwards DataBindingComponent and root, and
 * SelectPlatPopBinding resolves platTv and sureIv.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class SelectPlatPopBindingImpl extends SelectPlatPopBinding {
  public SelectPlatPopBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
