/*
 * Keeps the bannerImage, titleTv and contentTv views of an item_slide_banner page, each found once
 * by id from the root. ItemTaskAdapterBinding also uses the content_tv id and resolves it
 * separately in its own root.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_slide_banner (what data binding generates from it). */
public abstract class ItemSlideBannerBinding extends LayoutBinding {
  public final android.widget.ImageView bannerImage;
  public final android.widget.TextView titleTv;
  public final android.widget.TextView contentTv;

  protected ItemSlideBannerBinding(Object component, View root) {
    super(component, root);
    bannerImage = root.findViewById(R.id.banner_image);
    titleTv = root.findViewById(R.id.title_tv);
    contentTv = root.findViewById(R.id.content_tv);
  }
}
