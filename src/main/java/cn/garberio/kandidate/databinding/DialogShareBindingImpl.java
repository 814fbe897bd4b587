/*
 * Gives the share dialog's four views one shared click listener, set directly through setClick or
 * by id through setVariable.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.BR;
import androidx.databinding.DataBindingComponent;

public class DialogShareBindingImpl extends DialogShareBinding {
  public DialogShareBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }

  /** The layout binds click to these views' android:onClick. */
  @Override
  public void setClick(View.OnClickListener click) {
    // The listener is stored first, so getClick returns the same listener the views now use.
    mClick = click;
    weChat.setOnClickListener(click);
    moments.setOnClickListener(click);
    downLoad.setOnClickListener(click);
    cancelDialog.setOnClickListener(click);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only BR.click is handled here. Other ids return false, which tells the caller the variable
    // was not taken.
    if (variableId != BR.click) return false;
    setClick((View.OnClickListener) variable);
    return true;
  }
}
