package e;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

/**
 * androidx ActivityResult under its short name: u is the result code, v the returned data.
 */
public final class a_2 {
    public final int u;
    public final Intent v;

    public a_2(ActivityResult result) {
        this.u = result.getResultCode();
        this.v = result.getData();
    }
}
