/*
 * Back-press callback in which kind picks the action. The constructor that takes an activity and
 * an index starts enabled and keeps that activity as owner. The FragmentManager constructor starts
 * disabled, with kind 2 and the manager as owner. The owner is cast to the editor class for its
 * kind only when a press arrives.
 */
package app.callbacks;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import com.dalvavo.kakebo2.EditCategoriaActivity;
import com.dalvavo.kakebo2.EditContoActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CallbackHolder extends OnBackPressedCallback {

    public boolean enabled;
    public final CopyOnWriteArrayList listeners;

    public Object owner;


    public int kind;

    public CallbackHolder(boolean enabled) {
        super(enabled);
        this.enabled = enabled;
        listeners = new CopyOnWriteArrayList();
    }

    /**
     * The index must match the owner's concrete class: 0 for EditCategoriaActivity and 1 for
     * EditContoActivity. Otherwise the cast in handleOnBackPressed throws ClassCastException at
     * the first press.
     */
    public CallbackHolder(BaseTextInputActivity fragment, int index) {
        this(true);
        this.kind = index;
        this.owner = fragment;
    }

    public CallbackHolder(FragmentManager activity) {
        this(false);
        this.kind = 2;
        this.owner = activity;
    }

    /**
     * Back press in an editor: kind 0 asks EditCategoriaActivity, kind 1 EditContoActivity, whether
     * to save the changes before leaving.
     */
    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 0:
                ((EditCategoriaActivity) owner).checkUnsavedChanges();
                break;
            case 1:
                ((EditContoActivity) owner).confirmExit();
                break;
        }
    }

}
