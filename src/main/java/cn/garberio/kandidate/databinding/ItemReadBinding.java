/*
 * Keeps seven views of an item_read row, found by id once in the constructor: layoutTitle is a
 * LinearLayout, ivCover the only ImageView, and the other five are TextViews. ItemPostListBinding
 * also uses the tv_time id, but each binding searches only its own root, so the two never clash.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_read (what data binding generates from it). */
public abstract class ItemReadBinding extends LayoutBinding {
  public final android.widget.LinearLayout layoutTitle;
  public final android.widget.TextView tvTag;
  public final android.widget.TextView tvSort;
  public final android.widget.ImageView ivCover;
  public final android.widget.TextView tvTitle;
  public final android.widget.TextView tvCategory;
  public final android.widget.TextView tvTime;

  protected ItemReadBinding(Object component, View root) {
    super(component, root);
    layoutTitle = root.findViewById(R.id.layout_title);
    tvTag = root.findViewById(R.id.tv_tag);
    tvSort = root.findViewById(R.id.tv_sort);
    ivCover = root.findViewById(R.id.iv_cover);
    tvTitle = root.findViewById(R.id.tv_title);
    tvCategory = root.findViewById(R.id.tv_category);
    tvTime = root.findViewById(R.id.tv_time);
  }
}
