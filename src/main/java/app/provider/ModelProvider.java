/*
 * A thin subclass of the androidx ViewModelProvider, so view models obtained through it live in
 * the owner's ViewModelStore.
 */
package app.provider;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * The view models of a fragment or activity ({@code get(Class)}).
 */
public class ModelProvider extends ViewModelProvider {
    public ModelProvider(ViewModelStoreOwner owner) {
        super(owner);
    }
}
