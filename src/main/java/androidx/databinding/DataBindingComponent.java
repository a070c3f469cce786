package androidx.databinding;

/**
 * The component the bindings take first. The app's binding adapters are static, so it holds no
 * getters.
 */
public interface DataBindingComponent {
}
