/*
 * Builds one ClickDispatcher at construction and forwards every click to it, so kind and target
 * stay fixed for the listener's life.
 */
package clicks;

import android.view.View;

import app.ui.listeners.ClickDispatcher;

/**
 * app.ui.listeners.ClickDispatcher under the name report/CategoryAdapter uses: the same kind and
 * target, handed on to it.
 */
public final class ClickAction implements View.OnClickListener {
    public final ClickDispatcher dispatcher;

    public ClickAction(int kind, Object target) {
        this.dispatcher = new ClickDispatcher(kind, target);
    }

    @Override
    public final void onClick(View view) {
        dispatcher.onClick(view);
    }
}
