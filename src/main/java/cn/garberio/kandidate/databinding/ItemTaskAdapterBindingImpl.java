/*
 * Concrete item_task_adapter binding whose constructor forwards DataBindingComponent and root so
 * that ItemTaskAdapterBinding can resolve all ten views.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ItemTaskAdapterBindingImpl extends ItemTaskAdapterBinding {
  public ItemTaskAdapterBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }
}
