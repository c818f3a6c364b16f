package app.category;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;

import com.dalvavo.kakebo2.db.KakeboDB;

import app.model.Account;
import app.model.Settings2;

/**
 * task 0 inserts nine Account rows through categoryDao, task 1 inserts two Settings2 rows through
 * accountDao, and any other value does nothing.
 */
public final class DefaultDataSeeder implements Runnable {
    public final int task;

    public DefaultDataSeeder(int task) {
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.task) {
            case 0: {
                // Names and colours are read from resources through the application context, so
                // seeded text follows the locale in effect when this runs.
                Context context = KakeboDB.INSTANCE.application;
                CategoryDao msg = KakeboDB.INSTANCE.categoryDao();
                Account account = new Account();
                // sortOrder runs 1 to 9 in insertion order; a further default continuing at 10
                // keeps every value distinct.
                account.sortOrder = 1;
                account.name = context.getResources().getString(2131886155);
                account.typeId = 0;
                account.tag.color = ResourcesCompat.getColor(context.getResources(), 2131099702, null);
                account.tag.label = "ic_baseline_shopping_cart_24";
                msg.insert(account);
                Account binding = new Account();
                binding.sortOrder = 2;
                binding.name = context.getResources().getString(2131886158);
                binding.typeId = 0;
                binding.tag.color = ResourcesCompat.getColor(context.getResources(), 2131099707, null);
                binding.tag.label = "ic_baseline_restaurant_24";
                msg.insert(binding);
                Account movimento1 = new Account();
                movimento1.sortOrder = 3;
                movimento1.name = context.getResources().getString(2131886162);
                movimento1.typeId = 0;
                movimento1.tag.color = ResourcesCompat.getColor(context.getResources(), 2131099711, null);
                movimento1.tag.label = "ic_baseline_nature_people_24";
                msg.insert(movimento1);
                Account movimento2 = new Account();
                movimento2.sortOrder = 4;
                movimento2.name = context.getResources().getString(2131886163);
                movimento2.typeId = 0;
                movimento2.tag.color = ResourcesCompat.getColor(context.getResources(), 2131099712, null);
                movimento2.tag.label = "ic_baseline_directions_car_24";
                msg.insert(movimento2);
                Account movimento3 = new Account();
                movimento3.sortOrder = 5;
                movimento3.name = context.getResources().getString(2131886159);
                movimento3.typeId = 0;
                movimento3.tag.color = ResourcesCompat.getColor(context.getResources(), 2131099708, null);
                movimento3.tag.label = "ic_baseline_local_florist_24";
                msg.insert(movimento3);
                Account movimento4 = new Account();
                movimento4.sortOrder = 6;
                movimento4.name = context.getResources().getString(2131886156);
                movimento4.typeId = 0;
                movimento4.tag.color = ResourcesCompat.getColor(context.getResources(), 2131099705, null);
                movimento4.tag.label = "ic_baseline_face_24";
                msg.insert(movimento4);
                Account movimento = new Account();
                movimento.sortOrder = 7;
                movimento.name = context.getResources().getString(2131886157);
                movimento.typeId = 0;
                movimento.tag.color = ResourcesCompat.getColor(context.getResources(), 2131099706, null);
                movimento.tag.label = "ic_baseline_redeem_24";
                msg.insert(movimento);
                Account movimento5 = new Account();
                movimento5.sortOrder = 8;
                movimento5.name = context.getResources().getString(2131886160);
                movimento5.typeId = 0;
                movimento5.tag.color = ResourcesCompat.getColor(context.getResources(), 2131099709, null);
                movimento5.tag.label = "ic_baseline_shopping_bag_24";
                msg.insert(movimento5);
                Account movimento6 = new Account();
                movimento6.sortOrder = 9;
                movimento6.name = context.getResources().getString(2131886161);
                // The only seeded row with typeId 1; the other eight all use typeId 0.
                movimento6.typeId = 1;
                movimento6.tag.color = ResourcesCompat.getColor(context.getResources(), 2131099710, null);
                movimento6.tag.label = "ic_baseline_money_24";
                msg.insert(movimento6);
                return;
            }
            case 1: {
                Context context = KakeboDB.INSTANCE.application;
                AccountDao dbctasso = KakeboDB.INSTANCE.accountDao();
                Settings2 settings2 = new Settings2();
                // Codes 1 and 2 are fixed, so running this again inserts the same codes a second
                // time; how that is handled is up to AccountDao.insert.
                settings2.code = 1;
                settings2.title = context.getResources().getString(2131886203);
                settings2.tag.color = ResourcesCompat.getColor(context.getResources(), 2131099704, null);
                settings2.tag.label = "ic_baseline_account_balance_wallet_24";
                // Only the first Settings2 sets enabled; the second keeps whatever value the
                // Settings2 constructor leaves.
                settings2.enabled = true;
                dbctasso.insert(settings2);
                Settings2 settings22 = new Settings2();
                settings22.code = 2;
                settings22.title = context.getResources().getString(2131886202);
                settings22.tag.color = ResourcesCompat.getColor(context.getResources(), 2131099703, null);
                settings22.tag.label = "ic_baseline_credit_card_24";
                dbctasso.insert(settings22);
                return;
            }
            default: {
                return;
            }
        }
    }
}
