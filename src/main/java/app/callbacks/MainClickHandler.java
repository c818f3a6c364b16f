package app.callbacks;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.dalvavo.kakebo2.MainActivity;

/**
 * Shared click handler; {@code mode} selects the type of {@code target}:
 * <ul>
 *   <li>0 = MainActivity: hides subtitleText</li>
 *   <li>1 = SearchBox: clears its text</li>
 *   <li>2 = ClearableField</li>
 *   <li>3 = PasswordField: toggles password visibility</li>
 *   <li>other = date picker toggle</li>
 * </ul>
 */
public final class MainClickHandler implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public MainClickHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                ((MainActivity) target).subtitleText.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}
