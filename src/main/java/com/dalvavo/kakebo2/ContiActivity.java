/*
 * Lists the accounts with a running total balance whose color follows its sign. Each LiveData
 * delivery sorts the accounts, updates their dividers and hands the list to the adapter. It then
 * recomputes the total from each account's stored balance plus a delta from FinanceUtils. The add
 * button opens EditContoActivity, and the menu item opens EditMovimentoActivity for a transfer. An
 * OK result is handed to ActivityResultUtils before the list is redrawn, and both up and back
 * navigation end in BackNavigator.goBack().
 */
package com.dalvavo.kakebo2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.content.res.AppCompatResources;

import androidx.lifecycle.Observer;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.budget.core.adapter.account.AccountAdapter;
import app.budget.core.model.Account;
import app.budget.core.util.ActivityResultUtils;
import app.budget.core.util.AppUtils;
import app.budget.core.util.ThemeHelper;
import app.budget.core.viewmodel.AccountViewModel;
import app.finance.util.FinanceUtils;

import java.util.List;

public class ContiActivity extends BackNavigableActivity
{
    /**
     * Set to this activity in onCreate, which is why the menu handler can cast it back to
     * Activity.
     */
    public Context context;

    public boolean nightMode;

    /**
     * These three colors are chosen by theme mode at the end of onCreate, and the observer reads
     * them when coloring the total.
     */
    public ColorStateList normalTextColor;
    public ColorStateList redTextColor;
    public ColorStateList greenTextColor;

    public TextView totalBalanceView;
    public FloatingActionButton addButton;

    public AccountAdapter accountAdapter;

    /**
     * The list last delivered by the view model. It is sorted in place and is the same list the
     * adapter draws.
     */
    public List<Account> accounts;

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conti);

        this.context = ContiActivity.this;

        this.nightMode = AppUtils.isNightMode(this);

        this.totalBalanceView = findViewById(R.id.textView_conti_saldo_totale);

        setToolbar((Toolbar) findViewById(R.id.toolbar_conti));

        getBar().m(true);
        getBar().n(true);

        setTitle(getResources().getString(R.string.conti));

        this.addButton = findViewById(R.id.floatingActionButton_conti_add);
        this.addButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(ContiActivity.this.context, EditContoActivity.class);
                intent.putExtra("EXTRA_AZIONE", 0);

                ContiActivity.this.startActivity(intent);
            }
        });

        this.accountAdapter = new AccountAdapter(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView_conti);

        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));

        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        recyclerView.setAdapter(this.accountAdapter);

        AccountViewModel contoViewModel = new AccountViewModel(getApplication());

        contoViewModel.getAccounts().observe(this, new Observer<List<Account>>()
        {
            @Override
            public void onChanged(List<Account> conti)
            {
                ContiActivity.this.accounts = conti;

                // Sorting and divider updates happen before the adapter is notified, so the redraw
                // already shows the final order and dividers.
                FinanceUtils.sortAccounts(ContiActivity.this.accounts);

                FinanceUtils.updateAccountDividers(ContiActivity.this.accounts, ContiActivity.this.nightMode);

                ContiActivity.this.accountAdapter.accounts = conti;
                ContiActivity.this.accountAdapter.notifyDataSetChanged();

                // Each account adds its stored balance plus its delta. For example, balances 100
                // and -30 with deltas 5 and 0 give 75, shown in green. A negative total is red,
                // and exactly 0 uses the normal color.
                double saldoTotale = 0.0;

                for (Account conto : ContiActivity.this.accounts)
                {
                    saldoTotale += conto.info.balance + FinanceUtils.getBalanceDelta(conto, ContiActivity.this.context);
                }

                String saldoTotale_string = FinanceUtils.formatAmount(ContiActivity.this.context, saldoTotale, null, true);
                ContiActivity.this.totalBalanceView.setText(saldoTotale_string);

                // *** COLORI ***
                if (saldoTotale > 0.0)
                {
                    ContiActivity.this.totalBalanceView.setTextColor(ContiActivity.this.greenTextColor);
                }
                else if (saldoTotale < 0.0)
                {
                    ContiActivity.this.totalBalanceView.setTextColor(ContiActivity.this.redTextColor);
                }
                else
                {
                    ContiActivity.this.totalBalanceView.setTextColor(ContiActivity.this.normalTextColor);
                }
            }
        });

        // Only the observer reads these colors. LiveData delivers to a lifecycle owner only once
        // it is started, which comes after onCreate returns, so the colors are set before their
        // first use.
        if (ThemeHelper.getThemeMode(this.context) == 0)
        {
            this.normalTextColor = AppCompatResources.getColorStateList(this.context, R.color.day_normal_textview);
            this.redTextColor = AppCompatResources.getColorStateList(this.context, R.color.day_red_textview);
            this.greenTextColor = AppCompatResources.getColorStateList(this.context, R.color.day_green_textview);
        }
        else
        {
            this.normalTextColor = AppCompatResources.getColorStateList(this.context, R.color.night_normal_textview);
            this.redTextColor = AppCompatResources.getColorStateList(this.context, R.color.night_red_textview);
            this.greenTextColor = AppCompatResources.getColorStateList(this.context, R.color.night_green_textview);
        }
    }

    @Override
    public boolean navigateUp()
    {
        onBackPressed();

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_conti, menu);

        return true;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.item_menu_conti_giroconto:
                // Starts the editor with request code 0; onActivityResult below does not check the
                // request code.
                Intent intent = new Intent((Activity) ContiActivity.this.context, EditMovimentoActivity.class);

                intent.putExtra("EXTRA_AZIONE", 0);
                intent.putExtra("EXTRA_MOVIMENTO_TIPO", -1); // -1 (giroconto)

                ((Activity) ContiActivity.this.context).startActivityForResult(intent, 0);

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result, whatever its request code, is passed with its data to
        // ActivityResultUtils, and then the list is redrawn. Other result codes change nothing.
        if (resultCode == RESULT_OK)
        {
            ActivityResultUtils.handleResult(data, ContiActivity.this.context);

            ContiActivity.this.accountAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Skips the superclass back handling and lets BackNavigator.goBack() decide where to go.
        // navigateUp also ends up here.
        BackNavigator.goBack();
    }
}
