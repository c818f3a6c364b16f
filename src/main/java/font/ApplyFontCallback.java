/*
 * While cancelled is false, both callbacks cast target.target to P2.b_2, pass a typeface to its j,
 * and call h(false) when j returns true. v passes the typeface given to the constructor; w passes
 * the one it received, because its parameter shadows the field.
 */
package font;

import app.delegate.MultiTypeDelegate;

import android.graphics.Typeface;

public final class ApplyFontCallback extends m3.b_2 {
    public final Typeface typeface;
    public final MultiTypeDelegate target;
    public boolean cancelled;

    public ApplyFontCallback(MultiTypeDelegate target, Typeface typeface) {
        this.typeface = typeface;
        this.target = target;
    }

    @Override
    public final void v(int reason) {
        if (!cancelled) {
            P2.b_2 state = (P2.b_2) target.target;
            if (state.j(typeface)) state.h(false);
        }
    }

    @Override
    public final void w(Typeface typeface, boolean fromMemoryCache) {
        if (!cancelled) {
            P2.b_2 state = (P2.b_2) target.target;
            if (state.j(typeface)) state.h(false);
        }
    }
}
