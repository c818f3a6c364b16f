/*
 * Lets the user pick a colour and passes every change to the host. onAttach takes the host context
 * as a DialogClickListener, and onCreate reads the starting colour from the arguments.
 * onCreateView then links the picker with its saturation/value bar, seeds both with that colour
 * and registers this fragment as the change listener.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;
import com.dalvavo.kakebo2.R;

public class ColorPickerDialog extends Fragment implements ColorPicker.OnColorChangedListener {
    public DialogClickListener listener;
    public int initialColor;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.listener = (DialogClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement DialogClickListener interface");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, or without a backgroundTint key, initialColor stays 0.
            initialColor = arguments.getInt("backgroundTint");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_color_picker, container, false);
        ColorPicker colorPicker = view.findViewById(R.id.picker);
        SVBar svBar = view.findViewById(R.id.svbar);
        colorPicker.addSVBar(svBar);
        svBar.setColorPicker(colorPicker);
        svBar.setColor(colorPicker.getColor());
        colorPicker.setColor(initialColor);
        // Copying the seeded colour into the old centre keeps the starting colour visible beside
        // the new choice.
        colorPicker.setOldCenterColor(colorPicker.getColor());
        // Registering last means the setup calls above report nothing to the host, since no
        // listener is set yet.
        colorPicker.setOnColorChangedListener(this);
        return view;
    }

    @Override
    public final void onColorChanged(int color) {
        // The host keeps each colour the picker moves to.
        this.listener.onColorSelected(color);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.listener = null;
    }
}
