/*
 * Keeps the ten views of an item_task_adapter row, each resolved by id once in the constructor,
 * including the rv RecyclerView nested inside the row. Field names keep the layout's spelling,
 * such as tittle for R.id.tittle.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout item_task_adapter (what data binding generates from it). */
public abstract class ItemTaskAdapterBinding extends LayoutBinding {
  public final android.widget.ImageView typeImg;
  public final android.widget.TextView tittle;
  public final android.widget.TextView taskTypeTv;
  public final android.widget.TextView statusTv;
  public final android.widget.TextView taskStatus;
  public final android.widget.ImageView imgIv;
  public final android.widget.TextView contentTv;
  public final android.widget.TextView moneyTv;
  public final android.widget.TextView fansTv;
  public final androidx.recyclerview.widget.RecyclerView rv;

  protected ItemTaskAdapterBinding(Object component, View root) {
    super(component, root);
    typeImg = root.findViewById(R.id.type_img);
    tittle = root.findViewById(R.id.tittle);
    taskTypeTv = root.findViewById(R.id.task_type_tv);
    statusTv = root.findViewById(R.id.status_tv);
    taskStatus = root.findViewById(R.id.task_status);
    // imgIv here is R.id.img_iv, while ItemMessageBinding's imgIv uses the different id
    // R.id.imgIv, so the same field name points at different ids in the two layouts.
    imgIv = root.findViewById(R.id.img_iv);
    contentTv = root.findViewById(R.id.content_tv);
    moneyTv = root.findViewById(R.id.money_tv);
    fansTv = root.findViewById(R.id.fans_tv);
    rv = root.findViewById(R.id.rv);
  }
}
