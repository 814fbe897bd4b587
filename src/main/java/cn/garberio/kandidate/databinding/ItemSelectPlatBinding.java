/*
 * Keeps platIv, platTv and sureIv of an item_select_plat row, found once by their camelCase ids.
 * SelectPlatPopBinding looks up the same platTv and sureIv ids, but in its own root.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_select_plat (what data binding generates from it). */
public abstract class ItemSelectPlatBinding extends LayoutBinding {
  public final android.widget.ImageView platIv;
  public final android.widget.TextView platTv;
  public final android.widget.ImageView sureIv;

  protected ItemSelectPlatBinding(Object component, View root) {
    super(component, root);
    platIv = root.findViewById(R.id.platIv);
    platTv = root.findViewById(R.id.platTv);
    sureIv = root.findViewById(R.id.sureIv);
  }
}
