/*
 * Holds the views of one item_message row, each found once by id in the constructor so callers can
 * reach them without searching the tree again. LayoutBinding tags the root and runs no bindings,
 * so these final fields are the whole state, and a field whose id is missing from the inflated
 * layout is null.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_message (what data binding generates from it). */
public abstract class ItemMessageBinding extends LayoutBinding {
  public final android.widget.ImageView heardIv;
  public final android.widget.TextView nameTv;
  public final android.widget.ImageView typeIcon;
  public final android.widget.TextView contextTv;
  public final android.widget.ImageView imgIv;
  public final android.widget.LinearLayout followLinear;
  public final android.widget.ImageView followIv;
  public final android.widget.TextView followTv;

  protected ItemMessageBinding(Object component, View root) {
    super(component, root);
    heardIv = root.findViewById(R.id.heardIv);
    nameTv = root.findViewById(R.id.nameTv);
    typeIcon = root.findViewById(R.id.typeIcon);
    contextTv = root.findViewById(R.id.contextTv);
    imgIv = root.findViewById(R.id.imgIv);
    followLinear = root.findViewById(R.id.followLinear);
    followIv = root.findViewById(R.id.followIv);
    followTv = root.findViewById(R.id.followTv);
  }
}
