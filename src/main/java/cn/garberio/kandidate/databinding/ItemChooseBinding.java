package cn.garberio.kandidate.databinding;

import android.view.View;

/** Binding of layout item_choose (what data binding generates from it). */
public abstract class ItemChooseBinding extends LayoutBinding {

  protected ItemChooseBinding(Object component, View root) {
    super(component, root);
  }
}
