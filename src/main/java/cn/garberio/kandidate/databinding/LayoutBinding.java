package cn.garberio.kandidate.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * What the generated bindings of this app share: their layouts bind views only (and a click
 * listener in two dialogs), with no observable fields or expressions to re-evaluate.
 */
public abstract class LayoutBinding extends ViewDataBinding {
  protected LayoutBinding(Object component, View root) {
    super(component, root, 0);
    setRootTag(root);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
