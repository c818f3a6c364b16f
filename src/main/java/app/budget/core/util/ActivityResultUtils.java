/*
 * toEntry converts the editor's result extras into an Entry, which is then passed to
 * KakeboUtils.saveRecurringEntry. Any exception from saving is printed and swallowed, so the
 * caller is never told that the save failed.
 */
package app.budget.core.util;

import android.content.Context;
import android.content.Intent;

import com.dalvavo.kakebo2.util.KakeboUtils;

import java.util.Date;

import app.model.Entry;

/**
 * Stores the movement that the older movement editor (EditMovimentoActivity) returns in its
 * extras, as the current editor stores one (KakeboUtils.saveRecurringEntry): EXTRA_AZIONE 0 inserts
 * it, 1 updates the one with EXTRA_MOVIMENTO_ID.
 */
public final class ActivityResultUtils {

    /**
     * Private so the class is used only through its static methods.
     */
    private ActivityResultUtils() {
    }

    public static void handleResult(Intent data, Context context) {
        Entry entry = toEntry(data);
        try {
            KakeboUtils.saveRecurringEntry(entry, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The returned movement as a Movimento row (app.model.Entry): the amount in the app's currency
     * is IMPORTO_2; with a currency code, IMPORTO is the amount in that currency. An expense (type
     * 0) is stored negative, as the current editor does.
     */
    public static Entry toEntry(Intent data) {
        Entry entry = new Entry();
        // Example: EXTRA_AZIONE 0 gives id 0 for an insert. Any other action value takes the id
        // from the extra, so action 1 with EXTRA_MOVIMENTO_ID 42 gives 42.
        entry.id = data.getIntExtra("EXTRA_AZIONE", 0) == 0 ? 0 : data.getIntExtra("EXTRA_MOVIMENTO_ID", 0);
        entry.contoId = data.getIntExtra("EXTRA_MOVIMENTO_CONTO_ID", 0);
        entry.categoriaId = data.getIntExtra("EXTRA_MOVIMENTO_CATEGORIA_ID", 0);
        entry.sottocategoriaId = data.getIntExtra("EXTRA_MOVIMENTO_SOTTOCATEGORIA_ID", 0);
        // Null when the extra is missing.
        entry.date = (Date) data.getSerializableExtra("EXTRA_MOVIMENTO_DATA_OPERAZIONE");
        entry.note = data.getStringExtra("EXTRA_MOVIMENTO_NOTE");
        entry.tipo = data.getIntExtra("EXTRA_MOVIMENTO_TIPO", 0);
        entry.contoPrelievoId = data.getIntExtra("EXTRA_MOVIMENTO_CONTO_DEPOSITO_ID", 0);
        entry.currencyCode = data.getStringExtra("EXTRA_MOVIMENTO_CODICE_CURRENCY");
        double amount = data.getDoubleExtra("EXTRA_MOVIMENTO_IMPORTO", 0);
        entry.amount = data.getDoubleExtra("EXTRA_MOVIMENTO_IMPORTO_2", amount);
        // Example: IMPORTO 50 with code USD and IMPORTO_2 45 gives amount 45 and amountPrimary 50.
        // With no currency code, amountPrimary is 0, and without IMPORTO_2 the amount falls back
        // to IMPORTO.
        entry.amountPrimary = entry.currencyCode != null ? amount : 0;
        // Only expenses flip sign, so an expense of 45 becomes -45, while incomes and transfers
        // keep the amounts as sent.
        if (entry.tipo == 0) {
            entry.amount = 0 - entry.amount;
            entry.amountPrimary = 0 - entry.amountPrimary;
        }
        entry.recurrence.count = data.getIntExtra("EXTRA_MOVIMENTO_RICORRENZA_NUMERO_RIPETIZIONI", 0);
        int field = data.getIntExtra("EXTRA_MOVIMENTO_RICORRENZA_CALENDAR_FIELD", 0);
        // With a count of 0 the calendar field is ignored and the recurrence type keeps the
        // Entry's default.
        if (entry.recurrence.count != 0) {
            entry.recurrence.type = field;
        }
        return entry;
    }
}
