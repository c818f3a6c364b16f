/*
 * Screen for adding or editing one account (conto). It reads the account id and type from saved
 * state or the intent, looks up its views, and observes the accounts, the repository and every row
 * of table Movimento. Listener and observer objects are built with this activity, so they can
 * reach its public fields and methods. The public field conto holds the account being edited and
 * its entries, and every update, menu, save and type method reads through it, so it must be set
 * before they run. originalConto is the baseline that confirmExit compares against before leaving,
 * and saving queues a BudgetUpdateTask on KakeboDB.executor.
 */
package com.dalvavo.kakebo2;

import delegate.ResultCallback;

import insets.InsetsListener;

import androidx.core.content.ContextCompat;


import app.callbacks.BaseTextInputActivity;
import app.callbacks.CallbackHolder;
import app.callbacks.CheckedChangeListener;
import app.callbacks.ContoClickListener;
import app.callbacks.ContoDialogClickListener;
import app.callbacks.ContoObserver;
import app.callbacks.DialogButtonListener;
import app.callbacks.DialogDismissListener;
import app.callbacks.TextChangeWatcher;

import androidx.core.view.ViewCompat;
import app.compat.ViewTags;

import dao.MovimentoDao;
import app.category.TransactionQuery;

import app.account.dialogs.ContoEditorHost;
import app.account.dialogs.EditAccountHost;
import app.account.dialogs.TipologiaListener;

import listeners.EntryDeleteListener;

import app.model.Entry;
import app.model.Overview;
import app.model.Conto;

import tasks.BudgetUpdateTask;

import viewmodel.ContiViewModel;
import viewmodel.EntryViewModel;

import app.wrapper.TaskRouter;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.contract.ActivityResultContracts;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.Gson;
import com.dalvavo.kakebo2.db.KakeboDB;
import com.dalvavo.kakebo2.db.KakeboDB_Impl;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.dalvavo.kakebo2.util.MyMaterialButton;

import app.result.ActivityLauncher;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.core.graphics.ColorUtils;
import androidx.room.RoomSQLiteQuery;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;


public class EditContoActivity extends BaseTextInputActivity implements EditAccountHost, TipologiaListener, ContoEditorHost {

    /**
     * Id meaning "not stored yet": onCreate compares contoId with it to choose between the add
     * title and the edit title.
     */
    public static final int DEFAULT_ID = 0;

    /**
     * Created in the constructor, so it already exists before onCreate runs.
     */
    public final ActivityLauncher resultLauncher;
    
    /**
     * The constructor builds both of these, and onCreate attaches them. onDestroy detaches
     * textWatcher again.
     */
    public final TextChangeWatcher textWatcher;
    public final CallbackHolder backPressedCallback;

    /**
     * Both values come from saved state, or else from the intent extras. They stay 0, a new
     * account, when neither is present, and onSaveInstanceState writes them back under the same
     * keys.
     */
    public int contoId = DEFAULT_ID, tipologia;
    public SwitchMaterial typeSwitch;
    /**
     * This class never assigns this field. Every method that reads conto.conto needs it to be
     * non-null first.
     */
    public Overview conto;
    /**
     * Baseline for confirmExit: it is serialized to JSON and compared with the JSON of
     * conto.conto.
     */
    public Conto originalConto;

    public ContiViewModel contoViewModel;
    public EntryViewModel movimentiViewModel;
    /**
     * The size of movimenti picks which delete dialog is shown. movimentiList is scanned for
     * movements drawn from this account, and it starts empty so that scan runs over nothing until
     * it is filled.
     */
    public List movimenti;
    public List<Entry> movimentiList = new ArrayList<>();
    public MyMaterialButton saveButton;
    public TextView totalText, remainingText, currencyText, typeLabel, amountText, statusText, overBudgetText;
    public MaterialCardView recurrenceCard;

    /**
     * updateAmounts picks one of these three colours from the sign of the total.
     */
    public ColorStateList neutralColor, negativeColor, positiveColor;
    public ImageView typeIcon, okIcon;

    public LinearLayout progressLayout;
    public NumberProgressBar progressBar;

    /**
     * Holds the last dialog shown, so onDestroy can dismiss it if it is still on screen.
     */
    public AlertDialog dialog;
    public boolean dirty = false;

    public EditContoActivity() {
        resultLauncher = (ActivityLauncher) registerForResult(new ResultCallback(4, this), new ActivityResultContracts.StartActivityForResult());
        backPressedCallback = new CallbackHolder(this, 1);
        textWatcher = new TextChangeWatcher(1, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_conto_edit);

        View scrollView = findViewById(R.id.scroll_view);

        InsetsListener listener = new InsetsListener(21);
        WeakHashMap tags = ViewTags.views;
        ViewCompat.setOnApplyWindowInsetsListener(scrollView, listener);

        // Saved state takes precedence over the intent, so a recreated activity keeps the id and
        // type it was showing.
        if (savedInstanceState != null) {
            contoId = savedInstanceState.getInt("CONTO_ID");
            tipologia = savedInstanceState.getInt("TIPOLOGIA");
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                contoId = extras.getInt("CONTO_ID");
                tipologia = extras.getInt("TIPOLOGIA");
            }
        }

        modified = KakeboUtils.isRetryUntilSet(this);

        MaterialToolbar toolbar = findViewById(R.id.app_bar);
        if (contoId == DEFAULT_ID)
            toolbar.setTitle(R.string.add_conto);
        else
            toolbar.setTitle(R.string.edit_conto);
        setToolbar(toolbar);
        Objects.requireNonNull(getBar()).f0(true);
        getBar().g0();

        neutralColor = KakeboUtils.getPrimaryTextColor(this);
        negativeColor = KakeboUtils.getThemeTintSecondary(this);
        positiveColor = KakeboUtils.getThemeTintPrimary(this);

        saveButton = findViewById(R.id.icon_button);
        totalText = findViewById(R.id.conto_total);
        remainingText = findViewById(R.id.conto_remaining);
        currencyText = findViewById(R.id.currency_text);
        MaterialCardView typeCard = findViewById(R.id.select_tipologia_card);
        typeLabel = findViewById(R.id.tipologia_text);
        typeIcon = findViewById(R.id.tipologia_icon);
        MaterialCardView categoryCard = findViewById(R.id.select_categoria_card);
        recurrenceCard = findViewById(R.id.recurrence_card);
        amountText = findViewById(R.id.amount_text);
        progressBar = findViewById(R.id.number_progress_bar);
        typeSwitch = findViewById(R.id.tipologia_switch);
        inputField = findViewById(R.id.name_input);
        okIcon = findViewById(R.id.ok_icon);
        progressLayout = findViewById(R.id.progress_layout);
        statusText = findViewById(R.id.status_text);
        overBudgetText = findViewById(R.id.over_budget_text);

        // Cattura il tasto back sistemico
        getBackDispatcher().addCallback(this, backPressedCallback);

        inputField.addTextChangedListener(textWatcher);

        // Both providers are scoped to this activity, so the view models outlive a configuration
        // change.
        contoViewModel = (ContiViewModel) new ViewModelProvider(this).get(ContiViewModel.class);
        movimentiViewModel = (EntryViewModel) new ViewModelProvider(this).get(EntryViewModel.class);

        contoViewModel.getContiLiveData().observe(this, new ContoObserver(this, 0));

        typeCard.setOnClickListener(new ContoClickListener(this, 2));

        // Osserva tutti i movimenti, dal più recente
        MovimentoDao dao = (MovimentoDao) movimentiViewModel.repository.dao;
        // The query takes 0 bind arguments. The tracker is told that table Movimento is the one to
        // watch, and TransactionQuery runs the query, whose results go to a TaskRouter observed
        // with this activity as owner.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Movimento ORDER BY dataOperazione DESC", 0);
        KakeboDB_Impl database = (KakeboDB_Impl) dao.database;
        String[] tables = {"Movimento"};
        TransactionQuery callable = new TransactionQuery(dao, query, 3);
        database.tracker.observeTables(tables, false, callable).observe(this, new TaskRouter(15, this));

        typeSwitch.setOnCheckedChangeListener(new CheckedChangeListener(0, this));

        saveButton.setOnClickListener(new ContoClickListener(this, 1));

        contoViewModel.getRepositoryLiveData().observe(this, new ContoObserver(this, 1));
        
        categoryCard.setOnClickListener(new ContoClickListener(this, 0));
        
        recurrenceCard.setOnClickListener(new ContoClickListener(this, 3));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_conto, menu);
        menu.setGroupVisible(R.id.add_menu, false);
        menu.setGroupVisible(R.id.edit_menu, true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_delete_conto) {
            // An account with id 0 was never stored, so there is nothing to delete: the screen
            // just closes, and the confirmation toast is still shown.
            if (conto.conto.id == 0) {
                finish();
                Toast.makeText(this, getString(R.string.conto_deleted), Toast.LENGTH_SHORT).show();
            } else {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                // With more than one loaded movement, the dialog states how many entries will go.
                // Otherwise a plain confirmation is shown.
                if (movimenti.size() > 1) {
                    // The count shown starts from the conto's own entries plus every loaded
                    // movement whose contoPrelievoId equals the conto id, each movement (by id) once:
                    // a transfer's mirror entry already stands among the conto's entries.
                    List<Entry> operazioni = new ArrayList<>(conto.entries);
                    for (Entry operazione : movimentiList) {
                        if (operazione.contoPrelievoId == conto.conto.id && operazioni.stream().noneMatch(e -> e.id == operazione.id)) {
                            operazioni.add(operazione);
                        }
                    }
                    // Worked example: conto.entries holds 3 entries and movimentiList has 2
                    // movements drawn from this account, one of which shares an id with those 3.
                    // The list then grows to 4, and the message shows 4.
                    builder.setMessage(String.format(getResources().getString(R.string.dialog_message_delete_multiple_conto),
                            operazioni.size()));
                    builder.setTitle(R.string.dialog_title_del_trans);
                    // The listener gets the same merged list that was counted, so what is deleted
                    // matches the number shown.
                    builder.setPositiveButton(android.R.string.ok, new EntryDeleteListener(4, this, operazioni, false));
                    builder.setNegativeButton(android.R.string.cancel, null);
                    dialog = builder.create();
                    dialog.show();
                } else {
                    builder.setMessage(getText(R.string.dialog_message_delete_conto));
                    builder.setTitle(R.string.dialog_title_delete_conto);
                    // This branch passes only conto.entries and adds no cancel button.
                    builder.setPositiveButton(android.R.string.ok, new EntryDeleteListener(4, this, conto.entries, false));
                    dialog = builder.create();
                    dialog.show();
                }
            }
            return true;
        } else if (item.getItemId() == R.id.menu_save_conto) {
            // saveConto only queues the write, so the activity closes without waiting for it.
            saveConto();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The goal amount is always shown. A goal of 0 hides the whole progress area; otherwise the
     * balance ("spent") is compared with the goal.
     */
    public void updateProgress() {
        amountText.setText(KakeboUtils.formatCurrency(this, conto.conto.obiettivo, conto.conto.currency));
        if (conto.conto.obiettivo == 0) {
            progressBar.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.VISIBLE);
            double spent, rate;
            // With no account currency the balance is grandTotal. With a currency it is
            // convertedTotal plus variazioneSaldo2.
            if (conto.conto.currency == null) {
                spent = conto.grandTotal();
            } else {
                spent = conto.convertedTotal() + conto.conto.variazioneSaldo2;
            }
            String text;
            // The goal counts as reached once the balance is at least the goal, and the bar is
            // then pinned at 100.
            if (conto.conto.obiettivo <= spent) {
                overBudgetText.setVisibility(View.GONE);
                okIcon.setVisibility(View.VISIBLE);
                statusText.setTextSize(16);
                text = getString(R.string.good_transaction);
                rate = 100;
            } else {
                overBudgetText.setVisibility(View.VISIBLE);
                okIcon.setVisibility(View.GONE);
                statusText.setTextSize(14);
                double residual;
                if (conto.conto.currency == null) {
                    residual = conto.grandTotal() - conto.conto.obiettivo;
                } else {
                    residual = conto.convertedTotal() + conto.conto.variazioneSaldo2 - conto.conto.obiettivo;
                }
                String overBudget = KakeboUtils.formatCurrency(this, Math.abs(residual), conto.conto.currency);
                text = getString(R.string.out_of_budget);
                overBudgetText.setText(overBudget);
                // Worked example: goal 200 and balance 50 give rate 25 and residual -150, which
                // Math.abs shows as 150. A negative balance would give a negative rate, so the
                // rate is clamped to 0.
                rate = spent / conto.conto.obiettivo * 100;
                if (rate < 0) rate = 0;
            }
            statusText.setText(text);
            // The unreached part of the bar is grey 300 with alpha 50 out of 255, while the
            // reached part and the text use the account tag's colour.
            int reached = ColorUtils.setAlphaComponent(ContextCompat.getColor(this, R.color.md_grey_300), 50);
            int progressColor = conto.conto.tag.color;
            // The cast truncates, so 33.9 shows as 33.
            progressBar.setProgress((int) rate);
            progressBar.setProgressTextColor(progressColor);
            progressBar.setReachedBarColor(progressColor);
            progressBar.setUnreachedBarColor(reached);
        }
    }

    // Ricava la currency e aggiorna la TextView
    public void updateCurrencyLabel() {
        String name;
        // An account without its own currency falls back to the app-wide currency code.
        // Currency.getInstance throws IllegalArgumentException for a code it does not know.
        if (conto.conto.currency == null) {
            name = Currency.getInstance(KakeboUtils.getCurrencyCode(this)).getCurrencyCode();
        } else {
            name = conto.conto.currency;
        }
        // The display name comes in the default locale and is lowercased, for example "euro".
        String currency = Currency.getInstance(name).getDisplayName().toLowerCase();
        currencyText.setText(currency);
    }

    // Aggiorna la TextView degli importi
    public void updateAmounts() {
        // total is always formatted without a currency. remaining uses the account's currency and
        // includes variazioneSaldo2.
        double total = conto.grandTotal(), remaining = conto.convertedTotal() + conto.conto.variazioneSaldo2;
        String totalString, remainingString;
        totalString = KakeboUtils.formatCurrency(this, total, null);
        totalText.setText(totalString);
        remainingString = KakeboUtils.formatCurrency(this, remaining, conto.conto.currency);
        remainingText.setText(remainingString);
        // Only an account with its own currency shows both lines, and the total then gets the
        // smaller text size.
        if (conto.conto.currency == null) {
            totalText.setVisibility(View.VISIBLE);
            remainingText.setVisibility(View.GONE);
            totalText.setTextSize(17);
        } else {
            totalText.setVisibility(View.VISIBLE);
            remainingText.setVisibility(View.VISIBLE);
            totalText.setTextSize(14);
        }
        // Only the sign of total picks the colour, and remaining takes the same one even when its
        // own sign differs.
        if (total > 0) {
            totalText.setTextColor(positiveColor);
            remainingText.setTextColor(positiveColor);
        } else if (total < 0) {
            totalText.setTextColor(negativeColor);
            remainingText.setTextColor(negativeColor);
        } else {
            totalText.setTextColor(neutralColor);
            remainingText.setTextColor(neutralColor);
        }
    }

    // Salva il conto: lo inserisce se nuovo, altrimenti lo aggiorna
    public void saveConto() {
        try {
            // Accounts of tipo 0 carry no goal, so obiettivo is cleared before the write.
            if (conto.conto.tipo == 0)
                conto.conto.obiettivo = 0;
            // Id 0 queues the task with mode 0, and any stored id queues it with mode 1.
            if (conto.conto.id == 0) {
                KakeboDB.executor.execute(new BudgetUpdateTask(contoViewModel.repository, conto.conto, 0));
            } else {
                KakeboDB.executor.execute(new BudgetUpdateTask(contoViewModel.repository, conto.conto, 1));
            }
            // The write runs later on KakeboDB.executor. This toast therefore reports queuing, and
            // the catch only sees exceptions thrown here on the calling thread.
            Toast.makeText(this, getResources().getString(R.string.conto_saved), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.error_conto_parsing), Toast.LENGTH_LONG).show();
        }
    }

    public void confirmExit() {
        // Any difference in any serialized field of the account counts as an unsaved change. Equal
        // JSON closes the screen at once.
        String currentData = new Gson().toJson(conto.conto);
        String initialData = new Gson().toJson(originalConto);
        String dialogMessage = getResources().getString(R.string.exit_dialog_message);
        String positiveLabel = getResources().getString(R.string.exit_dialog_positive);
        String saveLabel = getResources().getString(R.string.save);
        if (!currentData.equals(initialData)) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(R.string.dialog_title_exit);
            builder.setMessage(dialogMessage);
            // The three buttons are exit (positive), save (placed in the negative slot) and cancel
            // (neutral).
            builder.setPositiveButton(positiveLabel, new ContoDialogClickListener(this, 0));
            builder.setNegativeButton(saveLabel, new ContoDialogClickListener(this, 1));
            DialogDismissListener dismissListener = new DialogDismissListener(1);
            builder.setNeutralButton(getText(android.R.string.cancel), dismissListener);
            dialog = builder.create();
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    public boolean navigateUp() {
        confirmExit();
        return super.navigateUp();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("CONTO_ID", contoId);
        savedInstanceState.putInt("TIPOLOGIA", tipologia);
    }

    @Override
    public void onTipologiaSelected(int tipologia) {
        // Type 1 shows the recurrence card and leaves the account out of the balance with the
        // switch off. Any other value hides the card and includes the account with the switch on.
        conto.conto.tipo = tipologia;
        if (tipologia == 1) {
            typeLabel.setText(getText(R.string.entrata_uscita));
            typeIcon.setImageResource(R.drawable.ic_sync_black_24dp);
            recurrenceCard.setVisibility(View.VISIBLE);
            typeSwitch.setChecked(false);
            conto.conto.includiInSaldo = false;
        } else {
            typeLabel.setText(getText(R.string.entrata_uscit));
            typeIcon.setImageResource(R.drawable.ic_money_black_24dp);
            recurrenceCard.setVisibility(View.GONE);
            typeSwitch.setChecked(true);
            conto.conto.includiInSaldo = true;
        }
    }

    @Override
    public void onDestroy() {
        // The watcher is detached before the view goes away. A dialog still showing at destruction
        // would leak its window, so it is dismissed first.
        if (inputField != null)
            inputField.removeTextChangedListener(textWatcher);
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        super.onDestroy();
    }
}
