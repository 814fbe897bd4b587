package cn.garberio.kandidate.databinding;

import android.view.View;

/** Binding of layout item_tag_adapter (what data binding generates from it). */
public abstract class ItemTagAdapterBinding extends LayoutBinding {

  protected ItemTagAdapterBinding(Object component, View root) {
    super(component, root);
  }
}
