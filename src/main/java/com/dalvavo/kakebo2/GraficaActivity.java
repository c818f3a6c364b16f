/*
 * Edits a tag's look (grafica): its icon, its colour and a name. The inputs come from saved state
 * or intent extras, and the activity finishes at once if it was started without extras. A two-page
 * ViewPager2 with matching tabs holds the pickers, and colour choices go to grafica and the icon
 * button right away. The save item returns grafica, the typed name and subcategoryId as RESULT_OK,
 * while graficaType only picks the toolbar subtitle.
 */
package com.dalvavo.kakebo2;

import app.callbacks.GraficaLevel;
import app.callbacks.GraficaPagerAdapter;

import insets.InsetsListener;

import androidx.core.view.ViewCompat;
import app.compat.ViewTags;

import app.account.dialogs.TabSelectedHandler;

import app.settings.ChipSelectListener;
import app.settings.DialogClickListener;

import app.model.Tag;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.EdgeToEdge;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.textfield.TextInputEditText;
import com.dalvavo.kakebo2.util.KakeboUtils;

import activities.HostActivity;

import java.util.ArrayList;
import java.util.Objects;
import java.util.WeakHashMap;



public class GraficaActivity extends HostActivity implements ChipSelectListener, DialogClickListener {

    /**
     * The tag being edited. It is changed in place by onColorSelected and returned whole on save.
     */
    public Tag grafica;
    public String graficaName;
    public GraficaLevel graficaType;
    /**
     * Passed through unchanged from the input to the result.
     */
    public int subcategoryId;

    public MaterialButton iconButton;
    public TextInputEditText nameInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.ch_activity);

        View scrollView = findViewById(R.id.scroll_view);

        InsetsListener listener = new InsetsListener(23);
        WeakHashMap tags = ViewTags.views;
        ViewCompat.setOnApplyWindowInsetsListener(scrollView, listener);

        // The keyboard starts hidden even though a name field is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        TabLayout tabLayout = findViewById(R.id.tabs);
        ViewPager2 pager = findViewById(R.id.view_pager);

        iconButton = findViewById(R.id.icon_button);
        nameInput = findViewById(R.id.name_input);
        MaterialToolbar toolbar = findViewById(R.id.extended_app_bar);

        if (savedInstanceState != null) {
            grafica = (Tag) savedInstanceState.getSerializable("EXTRA_GRAFICA");
            graficaName = savedInstanceState.getString("EXTRA_GRAFICA_NOME");
            graficaType = (GraficaLevel) savedInstanceState.getSerializable("EXTRA_GRAFICA_TIPO");
            subcategoryId = savedInstanceState.getInt("EXTRA_GRAFICA_SOTTOCATEGORIA_ID");
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                grafica = (Tag) bundle.getSerializable("EXTRA_GRAFICA");
                graficaName = bundle.getString("EXTRA_GRAFICA_NOME");
                graficaType = (GraficaLevel) bundle.getSerializable("EXTRA_GRAFICA_TIPO");
                subcategoryId = bundle.getInt("EXTRA_GRAFICA_SOTTOCATEGORIA_ID");
            } else {
                finish();
                // Returning here skips the rest of setup, which would dereference grafica.
                return;
            }
        }

        setToolbar(toolbar);
        Objects.requireNonNull(getBar()).f0(true);

        // Subcategory and category levels each get their own subtitle, and any other level, null
        // included, gets the income/expense label.
        if (graficaType == GraficaLevel.Sottocategoria)
            toolbar.setSubtitle(R.string.expense);
        else if (graficaType == GraficaLevel.Categoria)
            toolbar.setSubtitle(R.string.add_entry_type_category);
        else
            toolbar.setSubtitle(R.string.entrata_uscit);

        pager.setAdapter(new GraficaPagerAdapter(this, this));

        // The array index equals the page position, so titles[position] names each tab.
        String[] titles = new String[2];
        String colourTitle = getResources().getString(R.string.grafica_tab_colore);
        titles[0] = getResources().getString(R.string.grafica_tab_icona);
        titles[1] = colourTitle;

        // One tab per page: the icon, and the colour but for subcategories (their colour follows
        // their category's).
        new TabLayoutMediator(tabLayout, pager, (tab, position) -> tab.setText(titles[position])).attach();

        nameInput.setText(graficaName);
        // The button starts with the incoming tag's colour. Its icon comes from the tag's icon
        // name, or a default drawable when that name does not resolve.
        iconButton.setBackgroundTintList(ColorStateList.valueOf(grafica.color));
        iconButton.setIconResource(KakeboUtils.getDrawableIdOrDefault(this, grafica.icona));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_grafica, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.flt_save_button) {
            Intent data = new Intent();
            data.putExtra("EXTRA_GRAFICA", grafica);
            Editable text = nameInput.getText();
            // getText can return null, and in that case this throws NullPointerException rather
            // than saving an empty name.
            Objects.requireNonNull(text);
            data.putExtra("EXTRA_GRAFICA_NOME", text.toString());
            data.putExtra("EXTRA_GRAFICA_SOTTOCATEGORIA_ID", subcategoryId);

            // The result carries the typed name, not graficaName, and it does not include
            // graficaType.
            setResult(RESULT_OK, data);

            finish();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // Finishing without setResult leaves the caller with RESULT_CANCELED.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The colour page moved to a new colour: it becomes the grafica's, shown on the icon button.
     */
    @Override
    public void onColorSelected(int color) {
        // The change stays in memory until the save item returns grafica.
        grafica.color = color;
        iconButton.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("EXTRA_GRAFICA", grafica);
        outState.putString("EXTRA_GRAFICA_NOME", graficaName);
        outState.putSerializable("EXTRA_GRAFICA_TIPO", graficaType);
        outState.putSerializable("EXTRA_GRAFICA_SOTTOCATEGORIA_ID", subcategoryId);
    }
}
