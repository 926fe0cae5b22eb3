package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Builds an OwnerStoreProvider from a lifecycle owner and its ViewModel store. The owner must also
 * implement ViewModelStoreOwner, or the cast throws ClassCastException.
 */
public abstract class ViewModelProviderHelper {
    public static OwnerStoreProvider createProvider(LifecycleOwner vmso) {
        return new OwnerStoreProvider(vmso, ((ViewModelStoreOwner) vmso).getViewModelStore());
    }
}
