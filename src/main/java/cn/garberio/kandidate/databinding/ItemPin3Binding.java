/*
 * Keeps four views of an item_pin_3 row, looked up by id once when the binding is built. Field
 * names follow the snake_case ids (view_top becomes viewTop), and pinBanner is typed as the app's
 * MyBanner widget.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_pin_3 (what data binding generates from it). */
public abstract class ItemPin3Binding extends LayoutBinding {
  public final android.view.View viewTop;
  public final androidx.cardview.widget.CardView itemCard;
  public final cn.garberio.kandidate.widget.MyBanner pinBanner;
  public final android.widget.TextView tvShopName;

  protected ItemPin3Binding(Object component, View root) {
    super(component, root);
    viewTop = root.findViewById(R.id.view_top);
    itemCard = root.findViewById(R.id.item_card);
    pinBanner = root.findViewById(R.id.pin_banner);
    tvShopName = root.findViewById(R.id.tv_shop_name);
  }
}
