/*
 * Helpers for the older screens' chips and account lists, delegating to shared utilities.
 * applyChipStyle is run after a chip's checked state changes, so the icon matches the new state.
 * updateAccountDividers unwraps each Account to its AccountSummary before marking.
 */
package app.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.core.model.AccountSummary;
import com.common.util.CommonUtils;
import com.dalvavo.kakebo2.util.KakeboUtils;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.List;

import app.core.main.model.Account;
import app.core.main.model.ChipStyle;

/**
 * The older screens' helpers, on KakeboUtils.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return KakeboUtils.getAppPreferences(context);
    }

    /** The style's icon, filled with its colour when the chip is checked, outlined in it when not. */
    public static void applyChipStyle(Chip chip, ChipStyle style, Context context) {
        // The chip's state is read at call time, so the check listeners call this only after the
        // state and filters are updated.
        if (chip.isChecked()) {
            KakeboUtils.styleChipIcon(style.tag(), context, chip);
        } else {
            KakeboUtils.styleChipIconTinted(style.tag(), context, chip);
        }
    }

    /** Without premium, marks premium the accounts over the free limit (KakeboUtils.markOverflowItems). */
    public static void updateAccountDividers(List<Account> accounts, boolean premium) {
        // Summaries are collected in the accounts' order. An empty account list passes on an empty
        // list.
        List<AccountSummary> summaries = new ArrayList<>();
        for (Account account : accounts) {
            summaries.add(account.account);
        }
        CommonUtils.markOverflowItems(summaries, premium);
    }
}
