/*
 * Lets the user type a new account balance on an on-screen keypad and returns it to the caller.
 * onCreate reads the old balance and the account id from the extras and shows the old balance's
 * magnitude, colored by its sign. It also observes the account to paint the header and the confirm
 * key in the account's color. The digit, separator, backspace and sign keys all go through
 * onClick, which edits the text of amountView, while the sign is kept apart in positive. The
 * confirm key parses that text and sets RESULT_OK with the amount and the sign flag as separate
 * extras.
 */
package com.dalvavo.kakebo2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.budget.core.model.Account;
import app.budget.core.util.AppUtils;
import app.budget.core.viewmodel.AccountViewModel;
import app.finance.util.FinanceUtils;

import java.text.DecimalFormatSymbols;
import java.util.regex.Pattern;

public class ContoEditSaldoActivity extends BackNavigableActivity implements View.OnClickListener
{
    public Context context;

    /**
     * After onCreate this holds the absolute value whenever the old balance is zero or negative;
     * its sign is then carried by positive.
     */
    public double initialBalance;
    public int contoId;
    /**
     * True means green and a positive result. The sign key flips it, and the confirm key sends it
     * as it stands.
     */
    public boolean positive;

    /**
     * The default locale's monetary decimal separator. The separator key appends it, and the
     * separator key's label shows it.
     */
    public String decimalSeparator;

    public AccountViewModel viewModel;

    public RelativeLayout headerLayout;
    public TextView balanceLabel;
    public ImageView iconView;
    public TextView nameView;

    public TextView amountView;

    public TextView separatorView;
    public TextView currencySymbolView;

    public RelativeLayout keyConfirm;

    public RelativeLayout key0;
    public RelativeLayout key1;
    public RelativeLayout key2;
    public RelativeLayout key3;
    public RelativeLayout key4;
    public RelativeLayout key5;
    public RelativeLayout key6;
    public RelativeLayout key7;
    public RelativeLayout key8;
    public RelativeLayout key9;
    public RelativeLayout keyDecimal;
    public RelativeLayout keyBackspace;
    public RelativeLayout keySign;

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick (View view)
    {
        // Every key reads the current text, edits it and writes it back at the end, so the
        // displayed text is the only copy of the typed amount.
        String importo_string = amountView.getText().toString();

        switch (view.getId())
        {
            case R.id.relativeLayout_activity_conto_edit_saldo_calc_0:
                // A text of only zeros, or an empty text, is replaced by the digit instead of
                // having it appended, which keeps leading zeros out. For example, '0' then 5 gives
                // '5', '12' then 5 gives '125', and '0' then 0 stays '0'. Every digit case below
                // follows the same rule.
                if (Pattern.matches("[0]*", importo_string))
                {
                    importo_string = "0";
                }
                else
                {
                    importo_string = importo_string + "0";
                }
                break;

            case R.id.relativeLayout_activity_conto_edit_saldo_calc_1:
                if (Pattern.matches("[0]*", importo_string))
                {
                    importo_string = "1";
                }
                else
                {
                    importo_string = importo_string + "1";
                }
                break;

            case R.id.relativeLayout_activity_conto_edit_saldo_calc_2:
                if (Pattern.matches("[0]*", importo_string))
                {
                    importo_string = "2";
                }
                else
                {
                    importo_string = importo_string + "2";
                }
                break;

            case R.id.relativeLayout_activity_conto_edit_saldo_calc_3:
                if (Pattern.matches("[0]*", importo_string))
                {
                    importo_string = "3";
                }
                else
                {
                    importo_string = importo_string + "3";
                }
                break;

            case R.id.relativeLayout_activity_conto_edit_saldo_calc_4:
                if (Pattern.matches("[0]*", importo_string))
                {
                    importo_string = "4";
                }
                else
                {
                    importo_string = importo_string + "4";
                }
                break;

            case R.id.relativeLayout_activity_conto_edit_saldo_calc_5:
                if (Pattern.matches("[0]*", importo_string))
                {
                    importo_string = "5";
                }
                else
                {
                    importo_string = importo_string + "5";
                }
                break;

            case R.id.relativeLayout_activity_conto_edit_saldo_calc_6:
                if (Pattern.matches("[0]*", importo_string))
                {
                    importo_string = "6";
                }
                else
                {
                    importo_string = importo_string + "6";
                }
                break;

            case R.id.relativeLayout_activity_conto_edit_saldo_calc_7:
                if (Pattern.matches("[0]*", importo_string))
                {
                    importo_string = "7";
                }
                else
                {
                    importo_string = importo_string + "7";
                }
                break;

            case R.id.relativeLayout_activity_conto_edit_saldo_calc_8:
                if (Pattern.matches("[0]*", importo_string))
                {
                    importo_string = "8";
                }
                else
                {
                    importo_string = importo_string + "8";
                }
                break;

            case R.id.relativeLayout_activity_conto_edit_saldo_calc_9:
                if (Pattern.matches("[0]*", importo_string))
                {
                    importo_string = "9";
                }
                else
                {
                    importo_string = importo_string + "9";
                }
                break;

            case R.id.relativeLayout_activity_conto_edit_saldo_calc_separatore_monetario:
                // Adds the separator only once: with a comma separator, '12' becomes '12,' and a
                // second press changes nothing. On '0' it gives '0,', which later digits extend
                // because the text no longer matches only zeros.
                if (!importo_string.contains(this.decimalSeparator))
                {
                    importo_string = importo_string + this.decimalSeparator;
                }
                break;

            case R.id.relativeLayout_activity_conto_edit_saldo_calc_backspace:
                // Deleting the last character falls back to '0' when nothing is left, so '5'
                // becomes '0' rather than an empty text.
                importo_string = AppUtils.removeLastChar(importo_string);
                if (importo_string.length() == 0) { importo_string = "0"; }
                break;

            case R.id.relativeLayout_activity_conto_edit_saldo_calc_piu_meno:
                // The sign key changes only the flag and the colors of the amount and its label;
                // the text is written back unchanged.
                this.positive = !this.positive;

                if (this.positive)
                {
                    amountView.setTextColor(getResources().getColor(R.color.green));
                    balanceLabel.setTextColor(getResources().getColor(R.color.green));
                }
                else
                {
                    amountView.setTextColor(getResources().getColor(R.color.red));
                    balanceLabel.setTextColor(getResources().getColor(R.color.red));
                }
                break;
        }

        amountView.setText(importo_string);
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getDelegate().requestWindowFeature(1);
        setContentView(R.layout.activity_conto_edit_saldo);

        this.context = ContoEditSaldoActivity.this;

        this.iconView = findViewById(R.id.imageView_activity_conto_edit_saldo_conto_icona);
        this.headerLayout = findViewById(R.id.reletiveLayout_activity_conto_edit_saldo_conto);
        this.nameView = findViewById(R.id.textView_activity_conto_edit_saldo_conto_nome);

        this.balanceLabel = findViewById(R.id.textView_activity_edit_movimento_label_saldo);
        this.amountView = findViewById(R.id.textView_activity_conto_edit_saldo_importo);

        this.separatorView = findViewById(R.id.textView_activity_conto_edit_saldo_calc_separatore_monetario);
        this.currencySymbolView = findViewById(R.id.textView_activity_conto_edit_saldo_calc_simbolo_valuta);

        this.keyConfirm = findViewById(R.id.relativeLayout_activity_conto_edit_saldo_calc_invio);

        this.key0 = findViewById(R.id.relativeLayout_activity_conto_edit_saldo_calc_0);
        this.key1 = findViewById(R.id.relativeLayout_activity_conto_edit_saldo_calc_1);
        this.key2 = findViewById(R.id.relativeLayout_activity_conto_edit_saldo_calc_2);
        this.key3 = findViewById(R.id.relativeLayout_activity_conto_edit_saldo_calc_3);
        this.key4 = findViewById(R.id.relativeLayout_activity_conto_edit_saldo_calc_4);
        this.key5 = findViewById(R.id.relativeLayout_activity_conto_edit_saldo_calc_5);
        this.key6 = findViewById(R.id.relativeLayout_activity_conto_edit_saldo_calc_6);
        this.key7 = findViewById(R.id.relativeLayout_activity_conto_edit_saldo_calc_7);
        this.key8 = findViewById(R.id.relativeLayout_activity_conto_edit_saldo_calc_8);
        this.key9 = findViewById(R.id.relativeLayout_activity_conto_edit_saldo_calc_9);
        this.keyDecimal = findViewById(R.id.relativeLayout_activity_conto_edit_saldo_calc_separatore_monetario);
        this.keyBackspace = findViewById(R.id.relativeLayout_activity_conto_edit_saldo_calc_backspace);
        this.keySign = findViewById(R.id.relativeLayout_activity_conto_edit_saldo_calc_piu_meno);

        this.key0.setOnClickListener(this);
        this.key1.setOnClickListener(this);
        this.key2.setOnClickListener(this);
        this.key3.setOnClickListener(this);
        this.key4.setOnClickListener(this);
        this.key5.setOnClickListener(this);
        this.key6.setOnClickListener(this);
        this.key7.setOnClickListener(this);
        this.key8.setOnClickListener(this);
        this.key9.setOnClickListener(this);
        this.keyDecimal.setOnClickListener(this);
        this.keyBackspace.setOnClickListener(this);
        this.keySign.setOnClickListener(this);

        Bundle extras = getIntent().getExtras();

        // The caller must supply the extras bundle with the old balance and the account id. A
        // missing key reads as 0.
        this.initialBalance = extras.getDouble("EXTRA_CONTO_VECCHIO_SALDO");
        this.contoId = extras.getInt("EXTRA_CONTO_ID");

        String currencySymbol = FinanceUtils.getCurrency(this.context).getSymbol();

        this.currencySymbolView.setText(currencySymbol);

        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        // Uses the monetary separator of the default locale, so the separator key works in the
        // same terms as the digits shown to the user.
        this.decimalSeparator = String.valueOf(decimalFormatSymbols.getMonetaryDecimalSeparator());
        this.separatorView.setText(this.decimalSeparator);

        // Only a strictly positive balance starts as positive. Zero and negative balances start
        // red with positive set to false; for example, -25.5 is shown as the magnitude 25.5 in
        // red.
        if (this.initialBalance > 0.0)
        {
            this.amountView.setTextColor(getResources().getColor(R.color.green));
            this.balanceLabel.setTextColor(getResources().getColor(R.color.green));

            this.positive = true;
        }
        else
        {
            this.initialBalance = Math.abs(this.initialBalance);

            this.amountView.setTextColor(getResources().getColor(R.color.red));
            this.balanceLabel.setTextColor(getResources().getColor(R.color.red));

            this.positive = false;
        }

        // The formatted old amount becomes the starting text that the keys edit and the confirm
        // key parses. The value is never negative here because of the step above.
        this.amountView.setText(FinanceUtils.formatAmount(this.context, this.initialBalance, null, false));

        // The confirm key has its own listener and is not handled in onClick.
        this.keyConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                double nuovo_saldo;

                String importo_string = ContoEditSaldoActivity.this.amountView.getText().toString();

                // The parsed value is only the magnitude that was typed; the sign travels
                // separately in EXTRA_CONTO_SALDO_IS_POSITIVO, so the caller needs both extras to
                // rebuild the signed balance.
                nuovo_saldo = AppUtils.parseAmount(importo_string).doubleValue();

                Intent intent = new Intent();

                intent.putExtra("EXTRA_CONTO_NUOVO_SALDO", nuovo_saldo);
                intent.putExtra("EXTRA_CONTO_SALDO_IS_POSITIVO", ContoEditSaldoActivity.this.positive);

                ContoEditSaldoActivity.this.setResult(RESULT_OK, intent);
                ContoEditSaldoActivity.this.finish();
            }
        });

        this.keyBackspace.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                // A long press on backspace sets the amount straight to '0'. Returning false
                // leaves the event unconsumed.
                ContoEditSaldoActivity.this.amountView.setText("0");

                return false;
            }
        });

        this.viewModel = new AccountViewModel(getApplication());

        // Reads through the repository's DAO by account id. Whenever that account changes, the
        // name, the icon and the colors of the header and confirm key are refreshed, the colors
        // taken from the account's icon color.
        this.viewModel.repository.dao.getAccountById(this.contoId).observe(this, new Observer<Account>()
        {
            @Override
            public void onChanged(Account conto)
            {
                ContoEditSaldoActivity.this.nameView.setText(conto.info.name);

                ContoEditSaldoActivity.this.headerLayout.setBackgroundColor(conto.info.icon.color);

                ContoEditSaldoActivity.this.iconView.setImageResource(AppUtils.getIconResource(conto.info.icon.id, ContoEditSaldoActivity.this.context));

                ContoEditSaldoActivity.this.keyConfirm.setBackgroundColor(conto.info.icon.color);
            }
        });
    }
}
