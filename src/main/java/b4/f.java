package b4;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * androidx ViewModelProvider under the short name the screens use; p(Class) is get(Class).
 */
public class f extends app.provider.ModelProvider {
    public f(ViewModelStoreOwner owner) {
        super(owner);
    }

    public final <T extends ViewModel> T p(Class<T> modelClass) {
        return get(modelClass);
    }
}
