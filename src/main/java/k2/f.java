package k2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * The drawable lookup under the short name AnimatedAdapter calls: k is
 * AppCompatResources.getDrawable.
 */
public final class f {
    private f() {
    }

    public static Drawable k(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
