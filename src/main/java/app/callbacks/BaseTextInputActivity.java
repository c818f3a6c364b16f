package app.callbacks;

import com.google.android.material.textfield.TextInputEditText;

//Activity base con un campo di inserimento testo
public abstract class BaseTextInputActivity extends activities.HostActivity {

    /**
     * Nothing here assigns it, so it stays null until a subclass does.
     */
    public TextInputEditText inputField;
    public boolean modified;

}
