/*
 * Exposes the identity dialog's three choice views: celebrity, boss and organization. Each is
 * found by id under root when the binding is built, and an absent id leaves its field null.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout dialog_select_identity (what data binding generates from it). */
public abstract class DialogSelectIdentityBinding extends LayoutBinding {
  public final android.widget.TextView celebrityTv;
  public final android.widget.TextView bossTv;
  public final android.widget.TextView organizationTv;

  protected DialogSelectIdentityBinding(Object component, View root) {
    super(component, root);
    celebrityTv = root.findViewById(R.id.celebrityTv);
    bossTv = root.findViewById(R.id.bossTv);
    organizationTv = root.findViewById(R.id.organizationTv);
  }
}
