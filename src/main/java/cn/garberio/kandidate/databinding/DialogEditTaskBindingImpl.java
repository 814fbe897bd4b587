/*
 * Completes the edit-task binding. setClick stores one listener and attaches it to the five
 * clickable views. setVariable routes the click variable id to setClick.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.BR;
import androidx.databinding.DataBindingComponent;

public class DialogEditTaskBindingImpl extends DialogEditTaskBinding {
  public DialogEditTaskBindingImpl(DataBindingComponent component, View root) {
    super(component, root);
  }

  /** The layout binds click to these views' android:onClick. */
  @Override
  public void setClick(View.OnClickListener click) {
    mClick = click;
    // The divider views lineEdit and lineClose get no listener.
    shareToWeChat.setOnClickListener(click);
    shareToMoment.setOnClickListener(click);
    editTask.setOnClickListener(click);
    taskClose.setOnClickListener(click);
    close.setOnClickListener(click);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other id returns false and leaves the listener unchanged. A value that is not a listener
    // fails the cast below with ClassCastException.
    if (variableId != BR.click) return false;
    setClick((View.OnClickListener) variable);
    return true;
  }
}
