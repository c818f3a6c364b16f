/*
 * Seeds a fixed set of default rows when run, with the task value chosen at construction picking
 * the branch. Task 0 writes nine Account rows through the category DAO, and task 1 writes two
 * Conto rows through the account DAO. Both branches take the application Context and the DAO from
 * the shared KakeboDB.INSTANCE singleton. They fill each entity's id, name, tag colour and icon
 * string from app resources, then insert it at once. Inserts follow ascending id order, and run()
 * returns nothing to its caller.
 */
package app.category;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;

import com.dalvavo.kakebo2.db.KakeboDB;

import app.model.Account;
import app.model.Conto;

/**
 * task 0 inserts nine Account rows through categoryDao, task 1 inserts two Conto rows through
 * accountDao, and any other value does nothing.
 */
public final class DefaultDataSeeder implements Runnable {
    /**
     * Set once in the constructor and final, so one instance always takes the same branch; only
     * the values 0 and 1 write anything.
     */
    public final int task;

    public DefaultDataSeeder(int task) {
        this.task = task;
    }

    /**
     * Reads KakeboDB.INSTANCE on each run, so the singleton and its application field must already
     * be set before run() is called; a null INSTANCE makes the first dereference throw
     * NullPointerException.
     */
    @Override
    public final void run() {
        switch (this.task) {
            case 0: {
                Context context = KakeboDB.INSTANCE.application;
                // Fetched once and reused for all nine inserts below.
                CategoryDao categoryDao = KakeboDB.INSTANCE.categoryDao();
                // Every entity below writes through its tag field, which relies on the Account and
                // Conto constructors leaving tag non-null.
                Account cart = new Account();
                // id runs 1 to 9 in insertion order; a further default continuing at 10
                // keeps every value distinct.
                cart.id = 1;
                // getString resolves against the current configuration, so name holds the text for
                // the locale in effect when seeding runs, not the resource id.
                cart.name = context.getResources().getString(2131886155);
                cart.tipoMovimento = 0;
                // A null theme makes ResourcesCompat.getColor resolve the colour without theme
                // attributes; the resulting ARGB int is what tag.color keeps.
                cart.tag.color = ResourcesCompat.getColor(context.getResources(), 2131099702, null);
                // icona keeps a name string rather than a resolved resource id.
                cart.tag.icona = "ic_baseline_shopping_cart_24";
                // Each insert is a separate call in id order, and run() opens no transaction of
                // its own, so a failure part-way leaves the earlier rows already written.
                categoryDao.insert(cart);
                Account restaurant = new Account();
                restaurant.id = 2;
                restaurant.name = context.getResources().getString(2131886158);
                restaurant.tipoMovimento = 0;
                restaurant.tag.color = ResourcesCompat.getColor(context.getResources(), 2131099707, null);
                restaurant.tag.icona = "ic_baseline_restaurant_24";
                categoryDao.insert(restaurant);
                Account naturePeople = new Account();
                naturePeople.id = 3;
                naturePeople.name = context.getResources().getString(2131886162);
                naturePeople.tipoMovimento = 0;
                naturePeople.tag.color = ResourcesCompat.getColor(context.getResources(), 2131099711, null);
                naturePeople.tag.icona = "ic_baseline_nature_people_24";
                categoryDao.insert(naturePeople);
                Account car = new Account();
                car.id = 4;
                car.name = context.getResources().getString(2131886163);
                car.tipoMovimento = 0;
                car.tag.color = ResourcesCompat.getColor(context.getResources(), 2131099712, null);
                car.tag.icona = "ic_baseline_directions_car_24";
                categoryDao.insert(car);
                Account florist = new Account();
                florist.id = 5;
                florist.name = context.getResources().getString(2131886159);
                florist.tipoMovimento = 0;
                florist.tag.color = ResourcesCompat.getColor(context.getResources(), 2131099708, null);
                florist.tag.icona = "ic_baseline_local_florist_24";
                categoryDao.insert(florist);
                Account face = new Account();
                face.id = 6;
                face.name = context.getResources().getString(2131886156);
                face.tipoMovimento = 0;
                face.tag.color = ResourcesCompat.getColor(context.getResources(), 2131099705, null);
                face.tag.icona = "ic_baseline_face_24";
                categoryDao.insert(face);
                Account redeem = new Account();
                redeem.id = 7;
                redeem.name = context.getResources().getString(2131886157);
                redeem.tipoMovimento = 0;
                redeem.tag.color = ResourcesCompat.getColor(context.getResources(), 2131099706, null);
                redeem.tag.icona = "ic_baseline_redeem_24";
                categoryDao.insert(redeem);
                Account bag = new Account();
                bag.id = 8;
                bag.name = context.getResources().getString(2131886160);
                bag.tipoMovimento = 0;
                bag.tag.color = ResourcesCompat.getColor(context.getResources(), 2131099709, null);
                bag.tag.icona = "ic_baseline_shopping_bag_24";
                categoryDao.insert(bag);
                Account money = new Account();
                money.id = 9;
                money.name = context.getResources().getString(2131886161);
                // The only seeded row with tipoMovimento 1; the other eight all use tipoMovimento 0.
                money.tipoMovimento = 1;
                money.tag.color = ResourcesCompat.getColor(context.getResources(), 2131099710, null);
                money.tag.icona = "ic_baseline_money_24";
                categoryDao.insert(money);
                // Without this return the braced block would fall through into case 1 and also
                // insert the Conto rows.
                return;
            }
            case 1: {
                Context context = KakeboDB.INSTANCE.application;
                // Conto rows go through a different DAO from the Account rows of case 0.
                AccountDao accountDao = KakeboDB.INSTANCE.accountDao();
                Conto wallet = new Conto();
                // Ids 1 and 2 are fixed, so running this again inserts the same ids a second
                // time; how that is handled is up to AccountDao.insert.
                wallet.id = 1;
                wallet.title = context.getResources().getString(2131886203);
                wallet.tag.color = ResourcesCompat.getColor(context.getResources(), 2131099704, null);
                wallet.tag.icona = "ic_baseline_account_balance_wallet_24";
                // Only the first Conto sets isDefault; the second keeps whatever value the
                // Conto constructor leaves.
                wallet.isDefault = true;
                accountDao.insert(wallet);
                Conto creditCard = new Conto();
                creditCard.id = 2;
                creditCard.title = context.getResources().getString(2131886202);
                creditCard.tag.color = ResourcesCompat.getColor(context.getResources(), 2131099703, null);
                creditCard.tag.icona = "ic_baseline_credit_card_24";
                accountDao.insert(creditCard);
                return;
            }
            // Any task other than 0 or 1, negative values included, returns without touching the
            // database.
            default: {
                return;
            }
        }
    }
}
