package app.category;

import H.q_2;

import android.content.Context;

import com.dalvavo.kakebo2.db.KakeboDB;

import app.model.Account;
import app.model.Conto;

/**
 * task 0 inserts nine Account rows through categoryDao, task 1 inserts two Conto rows through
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
                // id runs 1 to 9 in insertion order; a further default continuing at 10
                // keeps every value distinct.
                account.id = 1;
                account.name = context.getResources().getString(2131886155);
                account.tipoMovimento = 0;
                account.tag.color = q_2.b(context.getResources(), 2131099702);
                account.tag.icona = "ic_baseline_shopping_cart_24";
                msg.insert(account);
                Account binding = new Account();
                binding.id = 2;
                binding.name = context.getResources().getString(2131886158);
                binding.tipoMovimento = 0;
                binding.tag.color = q_2.b(context.getResources(), 2131099707);
                binding.tag.icona = "ic_baseline_restaurant_24";
                msg.insert(binding);
                Account movimento1 = new Account();
                movimento1.id = 3;
                movimento1.name = context.getResources().getString(2131886162);
                movimento1.tipoMovimento = 0;
                movimento1.tag.color = q_2.b(context.getResources(), 2131099711);
                movimento1.tag.icona = "ic_baseline_nature_people_24";
                msg.insert(movimento1);
                Account movimento2 = new Account();
                movimento2.id = 4;
                movimento2.name = context.getResources().getString(2131886163);
                movimento2.tipoMovimento = 0;
                movimento2.tag.color = q_2.b(context.getResources(), 2131099712);
                movimento2.tag.icona = "ic_baseline_directions_car_24";
                msg.insert(movimento2);
                Account movimento3 = new Account();
                movimento3.id = 5;
                movimento3.name = context.getResources().getString(2131886159);
                movimento3.tipoMovimento = 0;
                movimento3.tag.color = q_2.b(context.getResources(), 2131099708);
                movimento3.tag.icona = "ic_baseline_local_florist_24";
                msg.insert(movimento3);
                Account movimento4 = new Account();
                movimento4.id = 6;
                movimento4.name = context.getResources().getString(2131886156);
                movimento4.tipoMovimento = 0;
                movimento4.tag.color = q_2.b(context.getResources(), 2131099705);
                movimento4.tag.icona = "ic_baseline_face_24";
                msg.insert(movimento4);
                Account movimento = new Account();
                movimento.id = 7;
                movimento.name = context.getResources().getString(2131886157);
                movimento.tipoMovimento = 0;
                movimento.tag.color = q_2.b(context.getResources(), 2131099706);
                movimento.tag.icona = "ic_baseline_redeem_24";
                msg.insert(movimento);
                Account movimento5 = new Account();
                movimento5.id = 8;
                movimento5.name = context.getResources().getString(2131886160);
                movimento5.tipoMovimento = 0;
                movimento5.tag.color = q_2.b(context.getResources(), 2131099709);
                movimento5.tag.icona = "ic_baseline_shopping_bag_24";
                msg.insert(movimento5);
                Account movimento6 = new Account();
                movimento6.id = 9;
                movimento6.name = context.getResources().getString(2131886161);
                // The only seeded row with tipoMovimento 1; the other eight all use tipoMovimento 0.
                movimento6.tipoMovimento = 1;
                movimento6.tag.color = q_2.b(context.getResources(), 2131099710);
                movimento6.tag.icona = "ic_baseline_money_24";
                msg.insert(movimento6);
                return;
            }
            case 1: {
                Context context = KakeboDB.INSTANCE.application;
                AccountDao dbctasso = KakeboDB.INSTANCE.accountDao();
                Conto settings2 = new Conto();
                // Codes 1 and 2 are fixed, so running this again inserts the same codes a second
                // time; how that is handled is up to AccountDao.insert.
                settings2.id = 1;
                settings2.title = context.getResources().getString(2131886203);
                settings2.tag.color = q_2.b(context.getResources(), 2131099704);
                settings2.tag.icona = "ic_baseline_account_balance_wallet_24";
                // Only the first Conto sets enabled; the second keeps whatever value the
                // Conto constructor leaves.
                settings2.isDefault = true;
                dbctasso.insert(settings2);
                Conto settings22 = new Conto();
                settings22.id = 2;
                settings22.title = context.getResources().getString(2131886202);
                settings22.tag.color = q_2.b(context.getResources(), 2131099703);
                settings22.tag.icona = "ic_baseline_credit_card_24";
                dbctasso.insert(settings22);
                return;
            }
            default: {
                return;
            }
        }
    }
}
