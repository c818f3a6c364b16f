/*
 * Edits one category and its subcategory list, identified by the ID and TIPO_MOVIMENTO extras. Two
 * Room live queries feed the screen: all rows with a parent, and the edited category with its
 * related rows. Their observers keep an untouched originalState and a working currentState. Chip
 * taps, menu actions and dialogs change only currentState, except for detaching a subcategory,
 * which writes at once. Saving compares the two states and queues inserts, updates and deletes on
 * KakeboDB.executor. Leaving with unsaved differences asks whether to save, discard or stay.
 */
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
import androidx.room.RoomSQLiteQuery;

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

    /**
     * The three result launchers are registered in the constructor, before the activity starts,
     * each with its own CategoryResultCallback code (0, 1, 2).
     */
    public final ActivityLauncher graphLauncher;
    public final ActivityLauncher pickLauncher;
    public final ActivityLauncher subcategoryLauncher;
    /**
     * Shared chip listeners for the picker dialog: the pick listener is used when the picker is
     * opened in mode 1, the click listener in every other mode.
     */
    public final CategoriaClickListener chipClickListener;
    public final CategoriaClickListener chipPickListener;
    public final CallbackHolder backCallback;
    public MaterialCardView emptyStateCard;
    public MaterialButton saveButton;
    public CategorieViewModel viewModel;
    /**
     * Zero marks a category that is not stored yet; onCreate picks the toolbar title from it.
     */
    public int categoryId;
    /**
     * Movement type of the edited category; the picker offers only subcategory rows with the same
     * type.
     */
    public int tipoMovimento;
    public ChipGroup chipGroup;
    public EntryViewModel budgetViewModel;
    public AppDialog dialog;
    public List items;
    /**
     * Index into currentState.items that the chip menu actions work on; it must point at an
     * existing item, or get throws.
     */
    public int selectedIndex;
    /**
     * Snapshot to compare against: checkUnsavedChanges compares it with currentState through their
     * JSON forms, and persistChanges takes from it the ids that existed before editing.
     */
    public Portfolio originalState;
    public Portfolio currentState;
    public Menu menu;
    /**
     * Starts as an empty list of Plan rows, so the menu size check and the picker loop work before
     * any data arrives.
     */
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
        // Gson serialises both snapshots, so equal field values count as unchanged even when the
        // objects differ. Entries and budgets are not part of this comparison.
        boolean accountUnchanged = new Gson().toJson(this.currentState.account).equals(new Gson().toJson(this.originalState.account));
        boolean itemsUnchanged = new Gson().toJson(this.currentState.items).equals(new Gson().toJson(this.originalState.items));
        if (accountUnchanged && itemsUnchanged) {
            finish();
            return;
        }
        String message = getResources().getString(2131886545);
        String saveLabel = getResources().getString(2131886544);
        String discardLabel = getResources().getString(2131886444);
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.setTitle(2131886546);
        DialogParams dialogParams = (DialogParams) alertDialogBuilder.params;
        dialogParams.message = message;
        // Save goes to DialogConfirmListener 0 and discard to 1; the neutral button below is set
        // straight on the params and only dismisses, so the user stays on the screen.
        alertDialogBuilder.setPositiveButton(saveLabel, new DialogConfirmListener(0, this));
        alertDialogBuilder.setNegativeButton(discardLabel, new DialogConfirmListener(1, this));
        DialogDismissListener dialogDismissListener = new DialogDismissListener(0);
        dialogParams.neutralButtonText = dialogParams.context.getText(android.R.string.cancel);
        dialogParams.neutralButtonListener = dialogDismissListener;
        alertDialogBuilder.create().show();
    }

    public final void saveCategoria() {
        Account account;
        try {
            // id 0 marks a category that is not stored yet
            boolean isNew = this.currentState.account.id == 0;
            String name = null;
            // A null text leaves the name null and does not fall back to an empty string.
            if (this.inputField.getText() != null) {
                name = this.inputField.getText().toString();
            }
            this.currentState.account.name = name;
            // A new category queues only its own account through DaoTask with
            // CategoryListObserver; subcategory changes are written by persistChanges, which runs
            // only for a stored category.
            if (isNew) {
                account = this.currentState.account;
                CategoryListObserver categoryListObserver = new CategoryListObserver(this);
                EntryDao entryDao = this.viewModel.repository;
                entryDao.getClass();
                KakeboDB.executor.execute(new DaoTask(entryDao, account, categoryListObserver, 2));

            } else {
                account = this.currentState.account;
                EntryDao entryDao = this.viewModel.repository;
                entryDao.getClass();
                KakeboDB.executor.execute(new SaveAccountTask(entryDao, account, 0));
                persistChanges();
            }
            // The success toast appears once the work is handed to the executor; the catch covers
            // only exceptions thrown on this thread while building or queuing it.
            Toast.makeText(this, getString(2131886575), Toast.LENGTH_SHORT).show();
        } catch (Exception unused) {
            Toast.makeText(this, getString(2131886269), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns the difference between the two snapshots into three batched writes. Example: original
     * ids {5, 7} and current items [5, new with id 0] give kept [5], added [new] and removed [7];
     * entries of currentState whose sottocategoriaId is 7 are deleted too. Kept items are saved
     * again whether or not they changed.
     */
    public final void persistChanges() {
        ArrayList kept = new ArrayList();
        ArrayList removed = new ArrayList();
        ArrayList added = new ArrayList();
        Iterator it = this.currentState.items.iterator();
        while (it.hasNext()) {
            Account account = (Account) it.next();
            // Id 0 means the item was created in this session and has no row yet.
            if (account.id == 0) {
                added.add(account);
            } else {
                kept.add(account);
            }
        }
        HashMap originalById = new HashMap();
        Iterator it2 = this.originalState.items.iterator();
        while (it2.hasNext()) {
            Account account = (Account) it2.next();
            // Keyed by id, so the removal check below is a lookup per id instead of a nested scan.
            originalById.put(Integer.valueOf(account.id), account);
        }
        HashMap currentById = new HashMap();
        Iterator it3 = this.currentState.items.iterator();
        while (it3.hasNext()) {
            Account account = (Account) it3.next();
            currentById.put(Integer.valueOf(account.id), account);
        }
        // items present before editing but missing now have been removed
        Iterator it4 = originalById.keySet().iterator();
        while (it4.hasNext()) {
            Integer id = (Integer) it4.next();
            if (!currentById.containsKey(id)) {
                removed.add(originalById.get(id));
            }
        }
        // Entries linked to a removed subcategory go with it, so no entry is left pointing at a
        // deleted row.
        ArrayList removedEntries = new ArrayList();
        Iterator it5 = removed.iterator();
        while (it5.hasNext()) {
            Account account = (Account) it5.next();
            Iterator it6 = this.currentState.entries.iterator();
            while (it6.hasNext()) {
                Entry entry = (Entry) it6.next();
                if (entry.sottocategoriaId == account.id) {
                    removedEntries.add(entry);
                }
            }
        }
        this.budgetViewModel.delete(removedEntries);
        EntryDao entryDao = this.viewModel.repository;
        entryDao.getClass();
        Executor executor = KakeboDB.executor;
        // The modes 2, 0 and 1 passed to SaveListTask go with the removed, kept and added lists in
        // that order.
        executor.execute(new SaveListTask(entryDao, removed, 2));
        EntryDao entryDao2 = this.viewModel.repository;
        entryDao2.getClass();
        executor.execute(new SaveListTask(entryDao2, kept, 0));
        EntryDao entryDao3 = this.viewModel.repository;
        entryDao3.getClass();
        executor.execute(new SaveListTask(entryDao3, added, 1));
    }

    /**
     * Rebuilds every row from currentState.items; the callers run it after each edit of that list,
     * so the chips never lag behind it.
     */
    public final void refreshChips() {
        this.chipGroup.removeAllViews();
        Iterator it = this.currentState.items.iterator();
        int position = 0;
        while (it.hasNext()) {
            Account account = (Account) it.next();
            ConstraintLayout constraintLayout = (ConstraintLayout) getLayoutInflater().inflate(2131492910, (ViewGroup) null);
            ImageView imageView = constraintLayout.findViewById(2131296608);
            // Every inflated row has the same layout ids, so fresh ids are given to keep them
            // unique among the siblings in the ChipGroup.
            imageView.setId(View.generateViewId());
            Chip chip = constraintLayout.findViewById(2131296443);
            chip.setId(View.generateViewId());
            chip.setText(account.name);
            chip.setClickable(false);
            chip.setChipIconResource(KakeboUtils.getDrawableIdOrDefault(this, account.tag.icona));
            KakeboUtils.styleChipChecked(account.tag, this, chip);
            // The position is stored as the tag so the one shared listener can tell which item was
            // tapped.
            chip.setTag(Integer.valueOf(position));
            chip.setOnClickListener(new CategoriaClickListener(this, 0));
            // While the modified flag is set the icon is hidden on every row; otherwise it shows
            // from the second row on. Example: three rows show it on positions 1 and 2 but not on
            // 0.
            if (this.modified) {
                imageView.setVisibility(View.GONE);
            } else if (position > 0) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            this.chipGroup.addView(constraintLayout);
            position++;
        }
    }

    /**
     * Lists the other rows of the same movement type as chips in a dialog; mode 1 wires them to
     * chipPickListener and any other mode to chipClickListener.
     */
    public final void showCategoryPicker(int mode) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        View dialogView = getLayoutInflater().inflate(2131492935, (ViewGroup) null);
        String title = getString(2131886548);
        DialogParams dialogParams = (DialogParams) alertDialogBuilder.params;
        dialogParams.title = title;
        ChipGroup pickerChips = dialogView.findViewById(2131296437);
        TabLayout tabLayout = dialogView.findViewById(2131296976);
        View filterRow = dialogView.findViewById(2131296655);
        // Tabs and the filter row are part of the shared layout but are hidden here.
        tabLayout.setVisibility(View.GONE);
        filterRow.setVisibility(View.GONE);
        dialogParams.view = dialogView;
        alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
        AppDialog pickerDialog = alertDialogBuilder.create();
        // The dialog is shown before the chips are added; the chip group belongs to its view, so
        // chips added afterwards appear in the open dialog.
        pickerDialog.show();
        this.dialog = pickerDialog;
        pickerChips.removeAllViews();
        Iterator it = this.subcategories.iterator();
        while (it.hasNext()) {
            Plan plan = (Plan) it.next();
            Account account = plan.account;
            // The edited category itself and rows of another movement type are left out.
            if (account.tipoMovimento == this.tipoMovimento && account.id != this.categoryId) {
                ConstraintLayout constraintLayout = (ConstraintLayout) getLayoutInflater().inflate(2131492909, (ViewGroup) null);
                Chip chip = constraintLayout.findViewById(2131296442);
                chip.setTag(Boolean.valueOf(plan.account.locked));
                ImageView imageView = constraintLayout.findViewById(2131296587);
                imageView.setId(View.generateViewId());
                imageView.setVisibility(plan.account.locked ? View.VISIBLE : View.GONE);
                chip.setId(View.generateViewId());
                // The tag the chip ends with is the account id, which the click listeners receive
                // along with the chip.
                chip.setTag(Integer.valueOf(plan.account.id));
                chip.setText(plan.account.name);
                Tag tag = plan.account.tag;
                // Text and icon use the theme color, while background, stroke and ripple use the
                // tag's own color, so each chip keeps its category color.
                int themeColor = KakeboUtils.getThemeColor(this, true);
                int tagColor = tag.color;
                chip.setTextColor(themeColor);
                chip.setChipIconTint(ColorStateList.valueOf(themeColor));
                chip.setChipBackgroundColor(ColorStateList.valueOf(tagColor));
                chip.setChipStrokeColor(ColorStateList.valueOf(tagColor));
                chip.setRippleColor(ColorStateList.valueOf(tagColor));
                chip.setChipIconResource(KakeboUtils.getDrawableIdOrDefault(this, tag.icona));
                if (mode == 1) {
                    chip.setOnClickListener(this.chipPickListener);
                } else {
                    chip.setOnClickListener(this.chipClickListener);
                }
                pickerChips.addView(constraintLayout);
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
        Toolbar toolbar = findViewById(2131296709);
        this.emptyStateCard = findViewById(2131296410);
        this.saveButton = findViewById(2131296667);
        this.inputField = findViewById(2131297000);
        this.chipGroup = findViewById(2131296440);
        getBackDispatcher().addCallback(this, this.backCallback);
        // A re-created screen reads the saved state first, so it does not depend on the intent
        // still carrying the extras.
        if (savedInstanceState != null) {
            this.categoryId = savedInstanceState.getInt("ID");
            this.tipoMovimento = savedInstanceState.getInt("TIPO_MOVIMENTO");
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                // Without extras there is no category to edit, so the screen closes and the return
                // skips all the setup below.
                finish();
                return;
            } else {
                this.categoryId = extras.getInt("ID");
                this.tipoMovimento = extras.getInt("TIPO_MOVIMENTO");
            }
        }
        // Read once here; refreshChips uses it to hide the row icons.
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

        // The view models come from the activity's provider, so they survive re-creation along
        // with their repository.
        viewModel = (CategorieViewModel) new ViewModelProvider(this).get(CategorieViewModel.class);
        budgetViewModel = (EntryViewModel) new ViewModelProvider(this).get(EntryViewModel.class);
        CategoryDao categoryDao = (CategoryDao) this.viewModel.repository.categoryDao;
        categoryDao.getClass();
        // Room's acquire takes the SQL and its argument count; this query has no arguments and
        // reruns whenever the Categoria table is invalidated.
        RoomSQLiteQuery subcategoryQuery = RoomSQLiteQuery.acquire(
                "SELECT * FROM Categoria WHERE padreId != 0", 0);
        RoomDatabase db = (KakeboDB_Impl) categoryDao.database;
        String[] subcategoryTables = {"Categoria"};
        CategoryCallable callable = new CategoryCallable(categoryDao, subcategoryQuery, 0);
        db.invalidationTracker.createLiveData(subcategoryTables, false, callable).observe(this, new CategoriaObserver(this, 0));
        this.viewModel.getCategorie().observe(this, new CategoryListObserver(this));
        this.inputField.addTextChangedListener(new TextChangeWatcher(0, this));
        CategorieViewModel categorieViewModel = this.viewModel;
        int categoryId = this.categoryId;
        CategoryDao categoryDao2 = (CategoryDao) categorieViewModel.repository.categoryDao;
        categoryDao2.getClass();
        // The single placeholder is bound at index 1 to the edited id, and the live data reruns on
        // changes to any of the three tables, with the query run inside a transaction.
        RoomSQLiteQuery categoryQuery = RoomSQLiteQuery.acquire("SELECT * FROM Categoria WHERE id = ?", 1);
        categoryQuery.bindLong(1, categoryId);
        RoomDatabase db2 = (KakeboDB_Impl) categoryDao2.database;
        String[] categoryTables = {"Categoria", "Movimento", "Budget"};
        CategoryCallable categoryCallable = new CategoryCallable(categoryDao2, categoryQuery, 3);
        db2.invalidationTracker.createLiveData(categoryTables, true, categoryCallable).observe(this, new CategoriaObserver(this, 1));
        this.saveButton.setOnClickListener(new CategoriaClickListener(this, 2));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131623939, menu);
        menu.setGroupVisible(2131296561, true);
        menu.setGroupVisible(2131296562, false);
        this.menu = menu;
        // With exactly one row in subcategories, the two items that open the picker are disabled;
        // the check uses the list as it is when the menu is built.
        if (this.subcategories.size() == 1) {
            MenuItem makeSubcategoryItem = this.menu.findItem(2131296620);
            MenuItem mergeItem = this.menu.findItem(2131296621);
            makeSubcategoryItem.setEnabled(false);
            mergeItem.setEnabled(false);
        }
        return true;
    }

    @Override
    public final void onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The delete action only changes currentState; database deletes happen later in
        // persistChanges. An item that was never stored is dropped at once.
        if (itemId == 2131296762) {
            Account account = (Account) this.currentState.items.get(this.selectedIndex);
            if (account.id == 0) {
                this.currentState.items.remove(account);
                refreshChips();
                return;
            }
            ArrayList entries = new ArrayList();
            Iterator it = this.currentState.entries.iterator();
            while (it.hasNext()) {
                Entry entry = (Entry) it.next();
                if (entry.sottocategoriaId == account.id) {
                    entries.add(entry);
                }
            }
            // If entries use the subcategory, the user must confirm first. Example: three linked
            // entries put the count 3 into the formatted message, followed by a blank line and the
            // second resource text. ConfirmDeleteListener handles the removal.
            if (!entries.isEmpty()) {
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
                alertDialogBuilder.setTitle(2131886237);
                String format = String.format(getResources().getString(2131886236), entries.size());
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
            Account account = (Account) this.currentState.items.get(this.selectedIndex);
            // The chart screen gets the subcategory's tag, name and id, with the level set to
            // Sottocategoria, and its result comes back through graphLauncher.
            Intent intent = new Intent(this, GraficaActivity.class);
            intent.putExtra("EXTRA_GRAFICA", account.tag);
            intent.putExtra("EXTRA_GRAFICA_NOME", account.name);
            intent.putExtra("EXTRA_GRAFICA_SOTTOCATEGORIA_ID", account.id);
            intent.putExtra("EXTRA_GRAFICA_TIPO", GraficaLevel.Sottocategoria);
            this.graphLauncher.launch(intent);
        } else if (itemId == 2131296764) {
            try {
                Account account = (Account) this.currentState.items.get(this.selectedIndex);
                // A parent id of 0 turns the subcategory into a top-level category. Unlike
                // deletion, this writes at once instead of waiting for a save.
                account.padreId = 0;
                // A stored item is updated (mode 0) and its entries are moved onto it. Example: an
                // entry with categoriaId 3 and sottocategoriaId 9 becomes categoriaId 9,
                // sottocategoriaId 0. An item that was never stored is inserted instead (mode 1).
                if (account.id > 0) {
                    EntryDao entryDao = this.viewModel.repository;
                    entryDao.getClass();
                    KakeboDB.executor.execute(new SaveAccountTask(entryDao, account, 0));
                    ArrayList entries = new ArrayList();
                    Iterator it = this.currentState.entries.iterator();
                    while (it.hasNext()) {
                        Entry entry = (Entry) it.next();
                        if (entry.sottocategoriaId == account.id) {
                            entry.categoriaId = entry.sottocategoriaId;
                            entry.sottocategoriaId = 0;
                            entries.add(entry);
                        }
                    }
                    this.budgetViewModel.update(entries);
                } else {
                    EntryDao entryDao = this.viewModel.repository;
                    entryDao.getClass();
                    KakeboDB.executor.execute(new SaveAccountTask(entryDao, account, 1));
                }
                Toast.makeText(this, getString(2131886575), Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                Toast.makeText(this, getString(2131886269), Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == 2131296619) {
            // An unsaved category has nothing in the database to remove, so the screen just
            // closes.
            if (this.currentState.account.id == 0) {
                finish();
            } else {
                ArrayList sameType = new ArrayList();
                // Type 1 counts rows of type 1, and any other type counts rows of type 0; the list
                // is drawn from subcategories.
                if (this.currentState.account.tipoMovimento == 1) {
                    Iterator it = this.subcategories.iterator();
                    while (it.hasNext()) {
                        Plan plan = (Plan) it.next();
                        if (plan.account.tipoMovimento == 1) {
                            sameType.add(plan);
                        }
                    }
                } else {
                    Iterator it = this.subcategories.iterator();
                    while (it.hasNext()) {
                        Plan plan = (Plan) it.next();
                        if (plan.account.tipoMovimento == 0) {
                            sameType.add(plan);
                        }
                    }
                }
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
                // With more than one row of the same type, the user confirms, and the message
                // states the entry, subcategory and budget counts from currentState. Otherwise
                // only an informational dialog with OK is shown.
                if (sameType.size() > 1) {
                    alertDialogBuilder.setTitle(2131886230);
                    int movementCount = this.currentState.entries.size();
                    int subcategoryCount = this.currentState.items.size();
                    int budgetCount = this.currentState.budgets.size();
                    String template = getResources().getString(2131886228);
                    ((DialogParams) alertDialogBuilder.params).message = String.format(template, movementCount, subcategoryCount, budgetCount);
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, new ClickHandler(3, this));
                    alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                    alertDialogBuilder.create().show();
                } else {
                    alertDialogBuilder.setTitle(2131886227);
                    DialogParams dialogParams = (DialogParams) alertDialogBuilder.params;
                    dialogParams.message = dialogParams.context.getText(2131886229);
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogButtonListener(0));
                    alertDialogBuilder.create().show();
                }
            }
            return true;
        } else if (itemId == 2131296620) {
            showCategoryPicker(1);
            return true;
        } else if (itemId == 2131296621) {
            showCategoryPicker(0);
            return true;
        } else if (itemId == 2131296623) {
            // The writes are queued before finish, so they go ahead after the screen closes.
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
        // The same keys onCreate reads back, so the id and type survive re-creation.
        outState.putInt("ID", this.categoryId);
        outState.putInt("TIPO_MOVIMENTO", this.tipoMovimento);
    }

    @Override
    public final boolean navigateUp() {
        // Up navigation goes through the unsaved-changes check instead of closing directly.
        checkUnsavedChanges();
        return true;
    }
}
