/*
 * Handles the outcome of an in-app purchase flow for the purchases screen. A failed result is
 * ignored entirely. On success, the purchase's SKU is compared against UnlockManager's SKU
 * constants in turn; the first match unlocks the matching UnlockFeature and shows a thank-you
 * toast. The all-nine-players purchase also creates three teams from fixed player ids. Whatever
 * SKU arrived, the screen is then told the purchase completed.
 */
package com.prilabex.dartsmaster2.activities;

import android.widget.Toast;

import com.prilabex.dartsmaster2.billing.IabResult;
import com.prilabex.dartsmaster2.billing.Purchase;
import com.prilabex.dartsmaster2.billing.PurchaseFinishedListener;
import com.prilabex.dartsmaster2.unlock.UnlockFeature;
import com.prilabex.dartsmaster2.unlock.UnlockManager;
import com.prilabex.dartsmaster2.stats.DatabaseAccess;

import java.util.ArrayList;

/**
 * Listener invoked when a purchase has completed
 *
 */
class PurchaseListener implements PurchaseFinishedListener {

    /**
     * The screen also serves as the context for the toasts and the database.
     */
    final Screen_InappPurchases screen;

    /**
     * Constructor
     */
    PurchaseListener(Screen_InappPurchases screen) {
        this.screen = screen;
    }

    /**
     * Called to notify that an in-app purchase finished. If successful, the purchase parameter will describe the
     * purchase that took place
     *
     * @see PurchaseFinishedListener#onPurchaseFinished
     * @param result The result of the purchase
     * @param purchase The purchase info
     */
    @Override
    public void onPurchaseFinished(IabResult result, Purchase purchase) {

        // On failure there is no unlock, no toast and no onPurchaseCompleted call. When the result
        // is not a failure, purchase is read without a null check, so it must be present.
        if(!result.isFailure()) {
            // SKUs are matched with equals in this fixed order; only the first matching branch
            // runs, and an SKU that matches none still reaches onPurchaseCompleted below.
            if (purchase.getSku().equals(UnlockManager.SKU_UNLOCK_ALL_9_PLAYERS)) {
                UnlockManager.unlock(UnlockFeature.UNLOCK_ALL_9_PLAYERS);
                Toast.makeText(screen, "Thank you, all 9 computer playes have now been unlocked! We've added some new teams too.", Toast.LENGTH_LONG).show();
                // A new database access is opened for the team inserts and closed after all three
                // attempts.
                DatabaseAccess db = new DatabaseAccess(screen);

                // Each team is created in its own try with an empty catch, so an exception while
                // building one team is discarded and the next team is still attempted; db.close
                // below is reached either way.
                try {
                    // Player ids 12 and 13 make up this team; the lists are raw ArrayLists filled
                    // with whatever getPlayerById returns.
                    ArrayList players = new ArrayList();
                    players.add(db.getPlayerById(12));
                    players.add(db.getPlayerById(13));
                    db.createTeam("Team 180!", players);
                } catch(Exception e) { }

                try {
                    ArrayList players = new ArrayList();
                    players.add(db.getPlayerById(8));
                    players.add(db.getPlayerById(9));
                    players.add(db.getPlayerById(10));
                    db.createTeam("Shafted", players);
                } catch(Exception e) { }

                try {
                    ArrayList players = new ArrayList();
                    players.add(db.getPlayerById(7));
                    players.add(db.getPlayerById(10));
                    db.createTeam("Dartaholics", players);
                } catch(Exception e) { }

                db.close();
            } else if (purchase.getSku().equals(UnlockManager.SKU_UNLOCK_TOURNAMENT_MODE)) {
                UnlockManager.unlock(UnlockFeature.UNLOCK_TOURNAMENT_MODE);
                Toast.makeText(screen, "Thank you, tournament mode is now unlocked!", Toast.LENGTH_LONG).show();
            } else if (purchase.getSku().equals(UnlockManager.SKU_UNLOCK_EVERYTHING)) {
                // Only UNLOCK_EVERYTHING is unlocked here; any effect on the other features is
                // left to UnlockManager.
                UnlockManager.unlock(UnlockFeature.UNLOCK_EVERYTHING);
                Toast.makeText(screen, "Thank you, you've unlocked everything including any future upgrades!", Toast.LENGTH_LONG).show();
            } else if (purchase.getSku().equals(UnlockManager.SKU_UNLOCK_CREATE_UNLIMITED_HUMAN_PLAYERS)) {
                UnlockManager.unlock(UnlockFeature.UNLOCK_CREATE_UNLIMITED_HUMAN_PLAYERS);
                Toast.makeText(screen, "Thank you, you can now created unlimited human players! You may need to restart the application.", Toast.LENGTH_LONG).show();
            } else if (purchase.getSku().equals(UnlockManager.SKU_UNLOCK_CREATE_UNLIMITED_COMPUTER_PLAYERS)) {
                UnlockManager.unlock(UnlockFeature.UNLOCK_CREATE_UNLIMITED_COMPUTER_PLAYERS);
                Toast.makeText(screen, "Thank you, you can now created unlimited computer players! You may need to restart the application.", Toast.LENGTH_LONG).show();
            } else if (purchase.getSku().equals(UnlockManager.SKU_UNLOCK_CRICKET_UNLIMITED_PLAYS)) {
                UnlockManager.unlock(UnlockFeature.UNLOCK_CRICKET_UNLIMITED_PLAYS);
                Toast.makeText(screen, "Thank you, you can now play Cricket mode as many times as you wish!", Toast.LENGTH_LONG).show();
            } else if (purchase.getSku().equals(UnlockManager.SKU_UNLOCK_X01_ADDITIONAL_OPTIONS)) {
                UnlockManager.unlock(UnlockFeature.UNLOCK_X01_ADDITIONAL_OPTIONS);
                Toast.makeText(screen, "Thank you, you can now use all X01 game options!", Toast.LENGTH_LONG).show();
            } else if (purchase.getSku().equals(UnlockManager.SKU_UNLOCK_RTC_CUSTOM_SEQUENCE)) {
                UnlockManager.unlock(UnlockFeature.UNLOCK_RTC_CUSTOM_SEQUENCE);
                Toast.makeText(screen, "Thank you, you can now customize and save your own custom Round The Clock sequence!", Toast.LENGTH_LONG).show();
            } else if (purchase.getSku().equals(UnlockManager.SKU_UNLOCK_UNLIMITED_LEAGUES)) {
                UnlockManager.unlock(UnlockFeature.UNLOCK_UNLIMITED_LEAGUES);
                Toast.makeText(screen, "Thank you, you can create unlimited leagues!", Toast.LENGTH_LONG).show();
            } else if (purchase.getSku().equals(UnlockManager.SKU_UNLOCK_UNLIMITED_KNOCKOUT_TOURNAMENTS)) {
                UnlockManager.unlock(UnlockFeature.UNLOCK_UNLIMITED_KNOCKOUT_TOURNAMENTS);
                Toast.makeText(screen, "Thank you, you can create unlimited knockout tournaments!", Toast.LENGTH_LONG).show();
            }

            // Called for every result that is not a failure, after the unlock and toast.
            screen.onPurchaseCompleted();
        }
    }

}
