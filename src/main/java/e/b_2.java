package e;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * androidx ActivityResultCallback under its short name: c gets the result as an {@link a_2}.
 */
public interface b_2 extends ActivityResultCallback<ActivityResult> {
    void c(Object result);

    @Override
    default void onActivityResult(ActivityResult result) {
        c(new a_2(result));
    }
}
