/*
 * Holds direct references to the views of the edit-dynamics screen: toolbar, title, text field,
 * date texts, a divider and a submit view. Each is looked up once by id under the given root when
 * the binding is constructed. Callers then read the final fields rather than searching again, and
 * an id missing from the inflated layout leaves its field null.
 */
package cn.garberio.kandidate.databinding;

import android.view.View;
import cn.garberio.kandidate.R;

/** Binding of layout activity_edit_dynamics (what data binding generates from it). */
public abstract class ActivityEditDynamicsBinding extends LayoutBinding {
  public final androidx.appcompat.widget.Toolbar toolbar;
  public final android.widget.TextView tvTitle;
  public final android.widget.EditText edit;
  public final android.widget.TextView dateTv;
  public final android.widget.TextView imgDate;
  public final android.view.View lineDate;
  public final android.widget.TextView sub;

  protected ActivityEditDynamicsBinding(Object component, View root) {
    super(component, root);
    toolbar = root.findViewById(R.id.toolbar);
    tvTitle = root.findViewById(R.id.tv_title);
    edit = root.findViewById(R.id.edit);
    dateTv = root.findViewById(R.id.dateTv);
    imgDate = root.findViewById(R.id.imgDate);
    lineDate = root.findViewById(R.id.lineDate);
    sub = root.findViewById(R.id.sub);
  }
}
