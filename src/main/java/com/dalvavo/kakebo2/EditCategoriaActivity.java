package com.dalvavo.kakebo2;

import app.delegate.DaoTask;

import app.insets.InsetsListener;

import app.bar.AuthProviderBase;

import app.callbacks.BaseTextInputActivity;
import app.callbacks.CallbackHolder;
import app.callbacks.CategoriaClickListener;
import app.callbacks.CategoriaObserver;
import app.callbacks.CategoryListObserver;
import app.callbacks.CategoryResultCallback;
import app.callbacks.DialogButtonListener;
import app.callbacks.DialogConfirmListener;
import app.callbacks.DialogDismissListener;
import app.callbacks.GraficaLevel;
import app.callbacks.TextChangeWatcher;

import app.compat.ViewInsets;
import app.compat.ViewTags;

import app.model.Account;
import app.model.Entry;
import app.model.Plan;
import app.model.Portfolio;
import app.model.Tag;

import app.category.CategoryCallable;
import app.category.CategoryDao;

import app.plug.ClickHandler;
import app.plug.ConfirmDeleteListener;

import app.tasks.SaveAccountTask;
import app.tasks.SaveListTask;

import app.dao.EntryDao;

import app.viewmodel.CategorieViewModel;
import app.viewmodel.EntryViewModel;

import app.dialog.AlertDialogBuilder;

import app.lifecycle.ViewModelProvider;

import app.menu.MenuClickListener;

import app.text.StringJoiner;

import app.room.RoomDatabase;
import app.room.RoomStatement;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.dalvavo.kakebo2.db.KakeboDB;
import com.dalvavo.kakebo2.db.KakeboDB_Impl;
import com.dalvavo.kakebo2.util.KakeboUtils;

import app.result.ActivityLauncher;

import app.base.AppDialog;
import app.base.DialogParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

public class EditCategoriaActivity extends BaseTextInputActivity implements MenuClickListener {

    public static final int NO_FLAGS = 0;
    public final ActivityLauncher graphLauncher;
    public final ActivityLauncher pickLauncher;
    public final ActivityLauncher subcategoryLauncher;
    public final CategoriaClickListener chipClickListener;
    public final CategoriaClickListener chipPickListener;
    public final CallbackHolder backCallback;
    public MaterialCardView emptyStateCard;
    public MaterialButton saveButton;
    public CategorieViewModel viewModel;
    public int categoryId;
    public int tipoMovimento;
    public ChipGroup chipGroup;
    public EntryViewModel budgetViewModel;
    public AppDialog dialog;
    public List items;
    public int selectedIndex;
    public Portfolio originalState;
    public Portfolio currentState;
    public Menu menu;
    public List subcategories = new ArrayList();

    public EditCategoriaActivity() {
        ActivityResultContracts.StartActivityForResult graphContract = new ActivityResultContracts.StartActivityForResult();
        this.graphLauncher = (ActivityLauncher) registerForResult(new CategoryResultCallback(this, 0), graphContract);
        ActivityResultContracts.StartActivityForResult pickContract = new ActivityResultContracts.StartActivityForResult();
        this.pickLauncher = (ActivityLauncher) registerForResult(new CategoryResultCallback(this, 1), pickContract);
        ActivityResultContracts.StartActivityForResult subcategoryContract = new ActivityResultContracts.StartActivityForResult();
        this.subcategoryLauncher = (ActivityLauncher) registerForResult(new CategoryResultCallback(this, 2), subcategoryContract);
        this.chipClickListener = new CategoriaClickListener(this, 3);
        this.chipPickListener = new CategoriaClickListener(this, 4);
        this.backCallback = new CallbackHolder(this, 0);
    }

    public final void checkUnsavedChanges() {
        boolean equals = new Gson().toJson(this.currentState.account).equals(new Gson().toJson(this.originalState.account));
        boolean equals2 = new Gson().toJson(this.currentState.items).equals(new Gson().toJson(this.originalState.items));
        if (equals && equals2) {
            finish();
            return;
        }
        String string = getResources().getString(2131886545);
        String string2 = getResources().getString(2131886544);
        String string3 = getResources().getString(2131886444);
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.setTitle(2131886546);
        DialogParams dialogParams = (DialogParams) alertDialogBuilder.params;
        dialogParams.message = string;
        alertDialogBuilder.setPositiveButton(string2, new DialogConfirmListener(0, this));
        alertDialogBuilder.setNegativeButton(string3, new DialogConfirmListener(1, this));
        DialogDismissListener dialogDismissListener = new DialogDismissListener(0);
        dialogParams.neutralButtonText = dialogParams.context.getText(android.R.string.cancel);
        dialogParams.neutralButtonListener = dialogDismissListener;
        alertDialogBuilder.create().show();
    }

    public final void saveCategoria() {
        Account account;
        try {
            // id 0 marks a category that is not stored yet
            boolean z = this.currentState.account.sortOrder == 0;
            String str = null;
            if (this.inputField.getText() != null) {
                str = this.inputField.getText().toString();
            }
            this.currentState.account.name = str;
            if (z) {
                account = this.currentState.account;
                CategoryListObserver categoryListObserver = new CategoryListObserver(this);
                EntryDao entryDao = this.viewModel.repository;
                entryDao.getClass();
                KakeboDB.executor.execute(new DaoTask(entryDao, account, categoryListObserver, 2));

            } else {
                account = this.currentState.account;
                EntryDao entryDao2 = this.viewModel.repository;
                entryDao2.getClass();
                KakeboDB.executor.execute(new SaveAccountTask(entryDao2, account, NO_FLAGS));
                persistChanges();
            }
            Toast.makeText(this, getString(2131886575), NO_FLAGS).show();
        } catch (Exception unused) {
            Toast.makeText(this, getString(2131886269), NO_FLAGS).show();
        }
    }

    public final void persistChanges() {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        Iterator it = this.currentState.items.iterator();
        while (it.hasNext()) {
            Account account = (Account) it.next();
            if (account.sortOrder == 0) {
                arrayList3.add(account);
            } else {
                arrayList.add(account);
            }
        }
        HashMap hashMap = new HashMap();
        Iterator it2 = this.originalState.items.iterator();
        while (it2.hasNext()) {
            Account account3 = (Account) it2.next();
            hashMap.put(Integer.valueOf(account3.sortOrder), account3);
        }
        HashMap hashMap2 = new HashMap();
        Iterator it3 = this.currentState.items.iterator();
        while (it3.hasNext()) {
            Account account4 = (Account) it3.next();
            hashMap2.put(Integer.valueOf(account4.sortOrder), account4);
        }
        // items present before editing but missing now have been removed
        Iterator it4 = hashMap.keySet().iterator();
        while (it4.hasNext()) {
            Integer num = (Integer) it4.next();
            if (!hashMap2.containsKey(num)) {
                arrayList2.add(hashMap.get(num));
            }
        }
        ArrayList arrayList4 = new ArrayList();
        Iterator it5 = arrayList2.iterator();
        while (it5.hasNext()) {
            Account account5 = (Account) it5.next();
            Iterator it6 = this.currentState.entries.iterator();
            while (it6.hasNext()) {
                Entry entry = (Entry) it6.next();
                if (entry.hour == account5.sortOrder) {
                    arrayList4.add(entry);
                }
            }
        }
        this.budgetViewModel.delete(arrayList4);
        EntryDao entryDao = this.viewModel.repository;
        entryDao.getClass();
        Executor executor = KakeboDB.executor;
        executor.execute(new SaveListTask(entryDao, arrayList2, 2));
        EntryDao entryDao2 = this.viewModel.repository;
        entryDao2.getClass();
        executor.execute(new SaveListTask(entryDao2, arrayList, NO_FLAGS));
        EntryDao entryDao3 = this.viewModel.repository;
        entryDao3.getClass();
        executor.execute(new SaveListTask(entryDao3, arrayList3, 1));
    }

    public final void refreshChips() {
        this.chipGroup.removeAllViews();
        Iterator it = this.currentState.items.iterator();
        int i = NO_FLAGS;
        while (it.hasNext()) {
            Account account = (Account) it.next();
            ConstraintLayout constraintLayout = (ConstraintLayout) getLayoutInflater().inflate(2131492910, (ViewGroup) null);
            ImageView imageView = (ImageView) constraintLayout.findViewById(2131296608);
            imageView.setId(View.generateViewId());
            Chip chip = (Chip) constraintLayout.findViewById(2131296443);
            chip.setId(View.generateViewId());
            chip.setText(account.name);
            chip.setClickable(false);
            chip.setChipIconResource(KakeboUtils.getDrawableIdOrDefault(this, account.tag.label));
            KakeboUtils.styleChipChecked(account.tag, this, chip);
            chip.setTag(Integer.valueOf(i));
            chip.setOnClickListener(new CategoriaClickListener(this, 0));
            if (this.modified) {
                imageView.setVisibility(8);
            } else if (i > 0) {
                imageView.setVisibility(NO_FLAGS);
            } else {
                imageView.setVisibility(8);
            }
            this.chipGroup.addView(constraintLayout);
            i++;
        }
    }

    public final void showCategoryPicker(int i) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        View inflate = getLayoutInflater().inflate(2131492935, (ViewGroup) null);
        String string = getString(2131886548);
        DialogParams dialogParams = (DialogParams) alertDialogBuilder.params;
        dialogParams.title = string;
        ChipGroup chipGroup2 = (ChipGroup) inflate.findViewById(2131296437);
        TabLayout tabLayout = (TabLayout) inflate.findViewById(2131296976);
        View findViewById = inflate.findViewById(2131296655);
        tabLayout.setVisibility(8);
        findViewById.setVisibility(8);
        dialogParams.view = inflate;
        alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
        AppDialog pickerDialog = alertDialogBuilder.create();
        pickerDialog.show();
        this.dialog = pickerDialog;
        chipGroup2.removeAllViews();
        Iterator it = this.subcategories.iterator();
        while (it.hasNext()) {
            Plan plan = (Plan) it.next();
            Account account = plan.account;
            if (account.typeId == this.tipoMovimento && account.sortOrder != this.categoryId) {
                ConstraintLayout constraintLayout = (ConstraintLayout) getLayoutInflater().inflate(2131492909, (ViewGroup) null);
                Chip chip = (Chip) constraintLayout.findViewById(2131296442);
                chip.setTag(Boolean.valueOf(plan.account.locked));
                ImageView imageView = (ImageView) constraintLayout.findViewById(2131296587);
                imageView.setId(View.generateViewId());
                imageView.setVisibility(plan.account.locked ? NO_FLAGS : 8);
                chip.setId(View.generateViewId());
                chip.setTag(Integer.valueOf(plan.account.sortOrder));
                chip.setText(plan.account.name);
                Tag tag = plan.account.tag;
                int themeColor = KakeboUtils.getThemeColor(this, true);
                int i2 = tag.color;
                chip.setTextColor(themeColor);
                chip.setChipIconTint(ColorStateList.valueOf(themeColor));
                chip.setChipBackgroundColor(ColorStateList.valueOf(i2));
                chip.setChipStrokeColor(ColorStateList.valueOf(i2));
                chip.setRippleColor(ColorStateList.valueOf(i2));
                chip.setChipIconResource(KakeboUtils.getDrawableId(this, tag.label));
                if (i == 1) {
                    chip.setOnClickListener(this.chipPickListener);
                } else {
                    chip.setOnClickListener(this.chipClickListener);
                }
                chipGroup2.addView(constraintLayout);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(2131492894);
        View root = findViewById(2131296661);
        InsetsListener insetsListener = new InsetsListener(20);
        WeakHashMap views = ViewTags.views;
        ViewInsets.setInsetsListener(root, insetsListener);
        Toolbar toolbar = (MaterialToolbar) findViewById(2131296709);
        this.emptyStateCard = (MaterialCardView) findViewById(2131296410);
        this.saveButton = (MaterialButton) findViewById(2131296667);
        this.inputField = (TextInputEditText) findViewById(2131297000);
        this.chipGroup = (ChipGroup) findViewById(2131296440);
        getBackDispatcher().addCallback(this, this.backCallback);
        if (savedInstanceState != null) {
            this.categoryId = savedInstanceState.getInt("ID");
            this.tipoMovimento = savedInstanceState.getInt("TIPO_MOVIMENTO");
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                finish();
                return;
            } else {
                this.categoryId = extras.getInt("ID");
                this.tipoMovimento = extras.getInt("TIPO_MOVIMENTO");
            }
        }
        this.modified = KakeboUtils.isRetryUntilSet(this);
        if (this.categoryId == 0) {
            toolbar.setTitle(2131886455);
        } else {
            toolbar.setTitle(2131886358);
        }
        setToolbar(toolbar);
        AuthProviderBase bar = getBar();
        Objects.requireNonNull(bar);
        bar.setHomeAsUpEnabled(true);
        getBar().showHomeIndicator();
        this.emptyStateCard.setOnClickListener(new CategoriaClickListener(this, 1));

        viewModel = (CategorieViewModel) new ViewModelProvider(this).get(CategorieViewModel.class);
        budgetViewModel = (EntryViewModel) new ViewModelProvider(this).get(EntryViewModel.class);
        CategoryDao categoryDao = (CategoryDao) this.viewModel.repository.categoryDao;
        categoryDao.getClass();
        RoomStatement m = RoomStatement.acquire(NO_FLAGS,
                "SELECT * FROM Categoria WHERE padreId != 0");
        RoomDatabase db = (KakeboDB_Impl) categoryDao.database;
        String[] strArr = {"Categoria"};
        CategoryCallable callable = new CategoryCallable(categoryDao, m, NO_FLAGS);
        db.invalidationTracker.createLiveData(strArr, false, callable).observe(this, new CategoriaObserver(this, NO_FLAGS));
        this.viewModel.getCategorie().observe(this, new CategoryListObserver(this));
        this.inputField.addTextChangedListener(new TextChangeWatcher(0, this));
        CategorieViewModel categorieViewModel = this.viewModel;
        int i = this.categoryId;
        CategoryDao categoryDao2 = (CategoryDao) categorieViewModel.repository.categoryDao;
        categoryDao2.getClass();
        RoomStatement m2 = RoomStatement.acquire(1, "SELECT * FROM Categoria WHERE id = ?");
        m2.bindLong(1, i);
        RoomDatabase db2 = (KakeboDB_Impl) categoryDao2.database;
        String[] strArr2 = {"Categoria", "Movimento", "Budget"};
        CategoryCallable callable2 = new CategoryCallable(categoryDao2, m2, 3);
        db2.invalidationTracker.createLiveData(strArr2, true, callable2).observe(this, new CategoriaObserver(this, 1));
        this.saveButton.setOnClickListener(new CategoriaClickListener(this, 2));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131623939, menu);
        menu.setGroupVisible(2131296561, true);
        menu.setGroupVisible(2131296562, false);
        this.menu = menu;
        if (this.subcategories.size() == 1) {
            MenuItem findItem = this.menu.findItem(2131296620);
            MenuItem findItem2 = this.menu.findItem(2131296621);
            findItem.setEnabled(false);
            findItem2.setEnabled(false);
        }
        return true;
    }

    @Override
    public final void onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == 2131296762) {
            Account account = (Account) this.currentState.items.get(this.selectedIndex);
            if (account.sortOrder == 0) {
                this.currentState.items.remove(account);
                refreshChips();
                return;
            }
            ArrayList arrayList = new ArrayList();
            Iterator it = this.currentState.entries.iterator();
            while (it.hasNext()) {
                Entry entry = (Entry) it.next();
                if (entry.hour == account.sortOrder) {
                    arrayList.add(entry);
                }
            }
            if (!arrayList.isEmpty()) {
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
                alertDialogBuilder.setTitle(2131886237);
                String format = String.format(getResources().getString(2131886236), arrayList.size());
                ((DialogParams) alertDialogBuilder.params).message = StringJoiner.join(format, "\n\n")
                        .append(getResources().getString(2131886205)).toString();
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new ConfirmDeleteListener(1, this, account, false));
                alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                alertDialogBuilder.create().show();
                return;
            }
            this.currentState.items.remove(account);
            refreshChips();
        } else if (itemId == 2131296763) {
            Account account5 = (Account) this.currentState.items.get(this.selectedIndex);
            Intent intent = new Intent(this, GraficaActivity.class);
            intent.putExtra("EXTRA_GRAFICA", account5.tag);
            intent.putExtra("EXTRA_GRAFICA_NOME", account5.name);
            intent.putExtra("EXTRA_GRAFICA_SOTTOCATEGORIA_ID", account5.sortOrder);
            intent.putExtra("EXTRA_GRAFICA_TIPO", GraficaLevel.Sottocategoria);
            this.graphLauncher.launch(intent);
        } else if (itemId == 2131296764) {
            try {
                Account account6 = (Account) this.currentState.items.get(this.selectedIndex);
                account6.iconId = 0;
                if (account6.sortOrder > 0) {
                    EntryDao entryDao = this.viewModel.repository;
                    entryDao.getClass();
                    KakeboDB.executor.execute(new SaveAccountTask(entryDao, account6, NO_FLAGS));
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it2 = this.currentState.entries.iterator();
                    while (it2.hasNext()) {
                        Entry entry2 = (Entry) it2.next();
                        if (entry2.hour == account6.sortOrder) {
                            entry2.day = entry2.hour;
                            entry2.hour = NO_FLAGS;
                            arrayList2.add(entry2);
                        }
                    }
                    this.budgetViewModel.update(arrayList2);
                } else {
                    EntryDao entryDao2 = this.viewModel.repository;
                    entryDao2.getClass();
                    KakeboDB.executor.execute(new SaveAccountTask(entryDao2, account6, 1));
                }
                Toast.makeText(this, getString(2131886575), NO_FLAGS).show();
            } catch (Exception ex) {
                Toast.makeText(this, getString(2131886269), NO_FLAGS).show();

            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == 2131296619) {
            if (this.currentState.account.sortOrder == 0) {
                finish();
            } else {
                ArrayList arrayList = new ArrayList();
                if (this.currentState.account.typeId == 1) {
                    Iterator it = this.subcategories.iterator();
                    while (it.hasNext()) {
                        Plan plan = (Plan) it.next();
                        if (plan.account.typeId == 1) {
                            arrayList.add(plan);
                        }
                    }
                } else {
                    Iterator it2 = this.subcategories.iterator();
                    while (it2.hasNext()) {
                        Plan plan2 = (Plan) it2.next();
                        if (plan2.account.typeId == 0) {
                            arrayList.add(plan2);
                        }
                    }
                }
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
                if (arrayList.size() > 1) {
                    alertDialogBuilder.setTitle(2131886230);
                    int size = this.currentState.entries.size();
                    int size2 = this.currentState.items.size();
                    int size3 = this.currentState.archived.size();
                    String string = getResources().getString(2131886228);
                    ((DialogParams) alertDialogBuilder.params).message = String.format(string, size, size2, size3);
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, new ClickHandler(3, this));
                    alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                    alertDialogBuilder.create().show();
                } else {
                    alertDialogBuilder.setTitle(2131886227);
                    DialogParams dialogParams = (DialogParams) alertDialogBuilder.params;
                    dialogParams.message = dialogParams.context.getText(2131886229);
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogButtonListener(NO_FLAGS));
                    alertDialogBuilder.create().show();
                }
            }
            return true;
        } else if (itemId == 2131296620) {
            showCategoryPicker(1);
            return true;
        } else if (itemId == 2131296621) {
            showCategoryPicker(NO_FLAGS);
            return true;
        } else if (itemId == 2131296623) {
            saveCategoria();
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ID", this.categoryId);
        outState.putInt("TIPO_MOVIMENTO", this.tipoMovimento);
    }

    @Override
    public final boolean navigateUp() {
        checkUnsavedChanges();
        return true;
    }
}
