/*
 * Lets the user choose search filters by movement type, category and account as checkable chips,
 * then returns the choice to the calling activity. The starting SearchFilters come from the
 * launching intent on first creation, or from the saved state after recreation, and each chip's
 * initial checked state is read from the matching id list. Category and account data arrive
 * through two independent LiveData observers. The category observer rebuilds the type chips and
 * then, through updateChipGroups, the income and expense category chips, while the account
 * observer rebuilds the account chips. The floating button sends the current filters back with
 * RESULT_OK under the same extra key used for input.
 */
package com.dalvavo.kakebo2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.common.util.AppUtils;
import app.core.main.AccountCheckListener;
import app.core.main.CategoryCheckListener;
import app.core.main.TypeCheckListener;
import app.core.main.model.Account;
import app.core.main.model.CategoryGroup;
import app.core.main.model.ChipStyle;
import app.core.main.prefs.SettingsHelper;
import app.core.main.prefs.ThemeHelper;
import app.core.main.viewmodel.AccountViewModel;
import app.core.main.viewmodel.CategoryViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchMovimentiActivity extends AppCompatActivity {

    public ChipGroup accountGroup;
    public ChipGroup incomeGroup;
    public ChipGroup expenseGroup;
    /**
     * Despite its name, this group holds the movement type chips (income, expense, transfer);
     * category chips go to incomeGroup and expenseGroup.
     */
    public ChipGroup categoryGroup;
    /**
     * Assigned by the category observer and read by updateChipGroups, which must run only after
     * this is set.
     */
    public List<CategoryGroup> categories;
    public List<Account> accounts;
    /**
     * Current selection; it can be null until a null check creates one, since getSerializableExtra
     * yields null when the extra is absent.
     */
    public SearchFilters filters;
    public Context context;
    public boolean darkTheme;

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like back and finishes without setResult, so the caller gets
        // RESULT_CANCELED and the edited filters are dropped.
        onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_movimenti);
        context = this;
        // A non-null bundle means the activity is being recreated; reading the intent again would
        // discard chip changes made since launch.
        if (savedInstanceState == null) {
            filters = (SearchFilters) getIntent().getSerializableExtra(
                    "EXTRA_ELEMENTI_DI_RICERCA");
        } else {
            filters =
                    (SearchFilters) savedInstanceState.getSerializable("elementiDiRicerca");
        }
        this.darkTheme = SettingsHelper.isDarkTheme(context);
        accountGroup =
                findViewById(R.id.chipGroup_activity_search_movimenti_conto);
        incomeGroup = findViewById(
                R.id.chipGroup_activity_search_movimenti_categoria_entrate);
        expenseGroup = findViewById(
                R.id.chipGroup_activity_search_movimenti_categoria_spese);
        categoryGroup = findViewById(
                R.id.chipGroup_activity_search_movimenti_movimento_tipo);
        this.setTitle(
                this.getResources().getString(R.string.ricerca_avanzata));
        setSupportActionBar(findViewById(R.id.toolbar_activity_search_movimenti));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        CategoryViewModel categoryViewModel =
                new CategoryViewModel(this.getApplication());
        // Runs again on every new category list, so everything in this block is rebuilt from
        // scratch each time.
        categoryViewModel.getCategories().observe(this, categoryGroupList -> {
            this.categories = categoryGroupList;
            CategorieActivity.updateDividers(categoryGroupList, this.darkTheme);
            if (filters == null) {
                filters = new SearchFilters();
            }
            // Clearing first stops type chips from piling up when the observer fires more than
            // once.
            categoryGroup.removeAllViews();
            // Movement type chips use reserved tags at the top of the int range
            for (int i = 1; i < 4; i++) {
                ConstraintLayout constraintLayout =
                        (ConstraintLayout) LayoutInflater.from(context)
                                .inflate(R.layout.constraint_layout_categoria, null);
                int tag = 0;
                String text = null;
                ChipStyle chipStyle = new ChipStyle();
                int theme = ThemeHelper.getCurrentTheme(context);
                switch (i) {
                    case 1:  // Entrate
                        // A getCurrentTheme result of 0 selects the day_ colour; any other value
                        // selects the night_ colour, or the lighter purple for transfers.
                        if (theme == 0) {
                            chipStyle.color = (context.getResources().getColor(
                                    R.color.day_green_enabled));
                        } else {
                            chipStyle.color = context.getResources()
                                    .getColor(R.color.night_green_enabled);
                        }
                        chipStyle.icon = "ic_baseline_arrow_downward_24";
                        text = context.getResources().getString(R.string.entrate);
                        tag = Integer.MAX_VALUE;
                        break;
                    case 2:  // Spese
                        if (theme == 0) {
                            chipStyle.color = (context.getResources().getColor(
                                    R.color.day_red_enabled));
                        } else {
                            chipStyle.color = context.getResources()
                                    .getColor(R.color.night_red_enabled);
                        }
                        chipStyle.icon = "ic_baseline_arrow_upward_24";
                        text = context.getResources().getString(R.string.spese);
                        tag = Integer.MAX_VALUE - 1;
                        break;
                    case 3:  // Giroconto
                        if (theme == 0) {
                            chipStyle.color = (context.getResources()
                                    .getColor(R.color.purple_500));
                        } else {
                            chipStyle.color = (context.getResources().getColor(
                                    R.color.purple_200));
                        }
                        chipStyle.icon = "ic_baseline_flip_camera_android_24";
                        text = context.getResources().getString(R.string.giroconto);
                        tag = Integer.MAX_VALUE - 2;
                        break;
                }
                // The same layout is inflated once per chip, so its fixed ids would repeat;
                // generated ids keep every view id unique inside the group.
                constraintLayout.setId(View.generateViewId());
                // Looked up by its layout id before that id is replaced on the next line.
                ImageView premiumView =
                        constraintLayout.findViewById(
                                R.id.imageView_constraintLayout_categoria_premium);
                premiumView.setId(View.generateViewId());
                premiumView.setVisibility(View.GONE);
                Chip chip = constraintLayout.findViewById(
                        R.id.chip_constraintLayout_categoria);
                chip.setCheckable(true);
                // The checked state is set before the listener is attached, so restoring it does
                // not trigger the listener. For example, if typeIds holds Integer.MAX_VALUE - 1,
                // the expense chip starts checked.
                chip.setChecked(containsId(tag, filters.typeIds));
                chip.setId(View.generateViewId());
                chip.setTag(tag);
                chip.setText(text);
                AppUtils.applyChipStyle(chip, chipStyle, context);
                chip.setOnCheckedChangeListener(
                        new TypeCheckListener(SearchMovimentiActivity.this,
                                                             chipStyle));
                categoryGroup.addView(constraintLayout);

            }
            // Called here because it iterates categories, which was assigned at the top of this
            // observer.
            updateChipGroups();
        });

        AccountViewModel accountViewModel =
                new AccountViewModel(this.getApplication());
        // Independent of the category observer, so account chips may appear before or after the
        // category chips.
        accountViewModel.getAccounts().observe(this, accountList -> {
            this.accounts = accountList;
            AppUtils.updateAccountDividers(accountList, this.darkTheme);
            if (filters == null) {
                filters = new SearchFilters();
            }
            accountGroup.removeAllViews();
            for (Account account : SearchMovimentiActivity.this.accounts) {
                ConstraintLayout constraintLayout =
                        (ConstraintLayout) LayoutInflater.from(this)
                                .inflate(R.layout.constraint_layout_categoria, null);
                constraintLayout.setId(View.generateViewId());
                ImageView premiumView =
                        constraintLayout.findViewById(
                                R.id.imageView_constraintLayout_categoria_premium);
                premiumView.setId(View.generateViewId());
                // The premium marker shows only for accounts whose premium flag is set.
                premiumView.setVisibility(
                        account.account.premium ? View.VISIBLE : View.GONE);
                Chip chip = constraintLayout.findViewById(
                        R.id.chip_constraintLayout_categoria);
                chip.setCheckable(true);
                chip.setId(View.generateViewId());
                chip.setTag(account.account.id);
                // The tag holds the account id as an Integer, so it is cast back for the lookup in
                // accountIds.
                chip.setChecked(
                        containsId((Integer) chip.getTag(), filters.accountIds));
                chip.setText(account.account.name);
                AppUtils
                        .applyChipStyle(chip, account.account.style,
                                SearchMovimentiActivity.this);
                chip.setOnCheckedChangeListener(
                        new AccountCheckListener(SearchMovimentiActivity.this, account));
                accountGroup.addView(constraintLayout);
            }
        });

        FloatingActionButton filtraFab = this.findViewById(
                R.id.floatingActionButton_activity_search_movimenti_filtra);
        // Returns the filters as they stand, with the same key the activity reads on launch, so
        // the caller can pass them back in to restore this selection.
        filtraFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("EXTRA_ELEMENTI_DI_RICERCA", filters);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * The int is autoboxed, so List.contains matches by Integer.equals rather than by reference; a
     * null list throws NullPointerException.
     */
    public final boolean containsId(int id, List<Integer> ids) {
        return ids.contains(id);
    }

    /**
     * Rebuilds the income and expense category chips from categories, checking those whose id is
     * in filters.categoryIds; the null check covers a call made before filters exists.
     */
    private void updateChipGroups() {
        if (filters == null) {
            filters = new SearchFilters();
        }
        this.incomeGroup.removeAllViews();
        this.expenseGroup.removeAllViews();
        // Inside this loop the name categoryGroup means the CategoryGroup item, shadowing the
        // ChipGroup field of the same name.
        for (CategoryGroup categoryGroup : categories) {
            ConstraintLayout constraintLayout =
                    (ConstraintLayout) LayoutInflater.from(this)
                            .inflate(R.layout.constraint_layout_categoria, null);
            constraintLayout.setId(View.generateViewId());
            ImageView premiumView = constraintLayout.findViewById(
                    R.id.imageView_constraintLayout_categoria_premium);
            premiumView.setId(View.generateViewId());
            // Here the marker follows the category's overLimit flag instead of a premium flag.
            premiumView.setVisibility(categoryGroup.category.overLimit ? View.VISIBLE :
                                              View.GONE);
            Chip chip = constraintLayout.findViewById(R.id.chip_constraintLayout_categoria);
            chip.setCheckable(true);
            chip.setId(View.generateViewId());
            chip.setTag(categoryGroup.category.id);
            chip.setChecked(
                    containsId((Integer) chip.getTag(), filters.categoryIds));
            chip.setText(categoryGroup.category.name);
            AppUtils
                    .applyChipStyle(chip, categoryGroup.category.style, SearchMovimentiActivity.this);
            // Unlike the type and account listeners, this one also receives the chip itself.
            chip.setOnCheckedChangeListener(
                    new CategoryCheckListener(SearchMovimentiActivity.this,
                                                                categoryGroup,
                                                                chip));
            // Only type 1 goes to the income group; every other type value lands in the expense
            // group.
            if (categoryGroup.category.type == 1) {
                this.incomeGroup.addView(constraintLayout);
            } else {
                this.expenseGroup.addView(constraintLayout);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_ricerca_avanzata, menu);
        return true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key onCreate reads when a bundle is present, so the current chip
        // selection survives recreation.
        outState.putSerializable("elementiDiRicerca", filters);
    }

    /**
     * Serializable so it can travel through Intent extras and the saved-state Bundle; all three id
     * lists start empty, never null.
     */
    public static class SearchFilters implements Serializable {

        public List<Integer> categoryIds = new ArrayList<>();
        public List<Integer> accountIds = new ArrayList<>();
        public List<Integer> typeIds = new ArrayList<>();


        /**
         * True as soon as any one of the three lists has an entry; for example, a single account
         * id with no types or categories still counts.
         */
        public boolean hasFilters(){
            return typeIds.size() > 0 || categoryIds.size() > 0 || accountIds.size() > 0;
        }
    }

}
