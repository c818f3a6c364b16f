/*
 * Passes its owner straight to ModelProvider, so view models are scoped to that activity or
 * fragment.
 */
package provider;

import androidx.lifecycle.ViewModelStoreOwner;

/**
 * The view models of an activity or fragment (app.provider.ModelProvider) under the name a screen uses.
 */
public class ModelProvider extends app.provider.ModelProvider {

    public ModelProvider(ViewModelStoreOwner owner) {
        super(owner);
    }
}
