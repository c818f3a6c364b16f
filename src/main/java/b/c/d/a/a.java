package b.c.d.a;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * AppCompatResources under its short name: a gives the colour state list of a colour resource.
 */
public final class a {

    private a() {
    }

    public static ColorStateList a(Context context, int id) {
        return AppCompatResources.getColorStateList(context, id);
    }
}
