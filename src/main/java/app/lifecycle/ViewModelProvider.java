/*
 * Adds no members to app.provider.ModelProvider, and the owner goes unchanged to its constructor.
 */
package app.lifecycle;

import androidx.lifecycle.ViewModelStoreOwner;

/**
 * The view models of an activity or fragment (app.provider.ModelProvider) under the name a screen uses.
 */
public class ViewModelProvider extends app.provider.ModelProvider {

    public ViewModelProvider(ViewModelStoreOwner owner) {
        super(owner);
    }
}
