package app.callbacks;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.google.android.material.datepicker.m_2;
import com.dalvavo.kakebo2.MainActivity;
import textfield.ClearableField;
import textfield.PasswordField;
import textfield.SearchBox;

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
            case 1:
                final SearchBox sb = (SearchBox) target;
                final var et = sb.editText;
                // With no editText, nothing happens and refreshState is not called.
                if (et != null) {
                    final Editable text = et.getText();
                    // Clears the existing Editable in place instead of replacing the text.
                    if (text != null) text.clear();
                    sb.refreshState();
                }
                break;
            case 2:
                ((ClearableField) target).handleClick();
                break;
            case 3:
                final PasswordField field = (PasswordField) target;
                var _et = field.textView;
                if (_et != null) {
                    // The cursor is read before the transformation method is swapped and restored
                    // afterwards, so toggling visibility keeps its position.
                    int selection = _et.getSelectionEnd();
                    var __et = field.textView;
                    if (__et != null && __et.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        field.textView.setTransformationMethod(null);
                    } else {
                        field.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                    // getSelectionEnd returns -1 when there is no selection. The restore is
                    // skipped in that case.
                    if (selection >= 0) {
                        field.textView.setSelection(selection);
                    }
                    field.refreshState();
                }
                break;
            default:
                final m_2 d = (m_2) target;
                d.f1.setEnabled(d.e0().u != null);
                d.d1.toggle();
                // S0 flips between 0 and 1. Any value other than 1 becomes 1.
                d.S0 = d.S0 != 1 ? 1 : 0;
                d.k0(d.d1);
                d.i0();
                break;
        }
    }
}
