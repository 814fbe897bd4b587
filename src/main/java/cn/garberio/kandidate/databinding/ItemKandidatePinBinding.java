/*
 * Holds the fourteen views of one pin item, all found by id under root in the constructor. They
 * are a MyBanner with a multiple-images icon, texts for type, name, address, opening hours and
 * distance, and a WarpLinearLayout. A post-summary part has a RelativeLayout with two texts, and a
 * collect part has a LinearLayout, an icon and a count. The fields are final, and any id the
 * inflated layout lacks leaves its field null rather than failing here.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_kandidate_pin (what data binding generates from it). */
public abstract class ItemKandidatePinBinding extends LayoutBinding {
  public final cn.garberio.kandidate.widget.MyBanner pinBanner;
  public final android.widget.ImageView ivPostMultiple;
  public final android.widget.TextView tvTypeName;
  public final android.widget.TextView tvName;
  public final android.widget.TextView tvAddress;
  public final android.widget.TextView tvOpenCloseTime;
  public final android.widget.TextView tvDistance;
  public final cn.garberio.kandidate.widget.WarpLinearLayout llLocated;
  public final android.widget.RelativeLayout layoutPostSummary;
  public final android.widget.TextView tvPostSummary;
  public final android.widget.TextView tvPostSummaryCount;
  public final android.widget.LinearLayout llCollect;
  public final android.widget.ImageView ivCollectIcon;
  public final android.widget.TextView tvCollectNum;

  protected ItemKandidatePinBinding(Object component, View root) {
    super(component, root);
    // The order of these lookups does not matter, because each one searches the whole tree under
    // root independently.
    pinBanner = root.findViewById(R.id.pin_banner);
    ivPostMultiple = root.findViewById(R.id.iv_post_multiple);
    tvTypeName = root.findViewById(R.id.tv_type_name);
    tvName = root.findViewById(R.id.tv_name);
    tvAddress = root.findViewById(R.id.tv_address);
    tvOpenCloseTime = root.findViewById(R.id.tv_open_close_time);
    tvDistance = root.findViewById(R.id.tv_distance);
    llLocated = root.findViewById(R.id.ll_located);
    layoutPostSummary = root.findViewById(R.id.layout_post_summary);
    tvPostSummary = root.findViewById(R.id.tv_post_summary);
    tvPostSummaryCount = root.findViewById(R.id.tv_post_summary_count);
    llCollect = root.findViewById(R.id.ll_collect);
    ivCollectIcon = root.findViewById(R.id.iv_collect_icon);
    tvCollectNum = root.findViewById(R.id.tv_collect_num);
  }
}
