package androidx.databinding;

/**
 * What the data binding compiler generates for the app module: the component interface that
 * bindings receive. The app declares no instance binding adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
