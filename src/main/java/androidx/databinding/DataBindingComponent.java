package androidx.databinding;

/** The component interface the data-binding compiler writes beside an app; this app's binding adapters are all static, so it is empty. */
public interface DataBindingComponent {
}
