/*
 * Checks UnlockManager's static unlock state, the in-app store screen and the share dialog under
 * Robolectric, where billing and sign-in aren't available. Feature state is static, so the
 * after-method clears it and every test starts with all features locked. The store and share tests
 * check that a failed purchase or post shows a toast and changes nothing else.
 */
package com.prilabex.dartsmaster2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prilabex.dartsmaster2.activities.GraphType;
import com.prilabex.dartsmaster2.activities.Screen_Graphs;
import com.prilabex.dartsmaster2.activities.Screen_InappPurchases;
import com.prilabex.dartsmaster2.dialog.ShareDialog;
import com.prilabex.dartsmaster2.unlock.UnlockFeature;
import com.prilabex.dartsmaster2.unlock.UnlockManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;

/**
 * Locked features, the store and sharing: nothing can be bought or posted here, so only the
 * test's own unlock opens a feature.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest
{
    /**
     * Empties the static unlocked set by reflection. Without it, an unlock from one test would
     * still hold in the next, and each test asserts a locked start.
     */
    @After
    public void lockAgain() throws Exception
    {
        Field unlocked = UnlockManager.class.getDeclaredField("unlocked");
        unlocked.setAccessible(true);
        ((Set) unlocked.get(null)).clear();
    }

    @Test
    public void unlockOpensExactlyTheFeatureAndEverythingOpensAll()
    {
        for (UnlockFeature feature : UnlockFeature.values())
        {
            assertFalse(feature.name(), UnlockManager.isUnlocked(feature));
        }
        // Unlocking one feature opens that feature alone; each check names the feature, so a
        // failure shows which one.
        UnlockManager.unlock(UnlockFeature.UNLOCK_UNLIMITED_LEAGUES);
        for (UnlockFeature feature : UnlockFeature.values())
        {
            assertEquals(feature.name(), feature == UnlockFeature.UNLOCK_UNLIMITED_LEAGUES, UnlockManager.isUnlocked(feature));
        }
        // UNLOCK_EVERYTHING opens every feature, including ones never unlocked one by one.
        UnlockManager.unlock(UnlockFeature.UNLOCK_EVERYTHING);
        for (UnlockFeature feature : UnlockFeature.values())
        {
            assertTrue(feature.name(), UnlockManager.isUnlocked(feature));
        }
    }

    @Test
    public void storeOpensByItsActionListsTheFeaturesAndAPurchaseTapUnlocksNothing()
    {
        Intent intent = new Intent("premiumFeatures");
        // Resolves the "premiumFeatures" action the way startActivity would, showing that the
        // manifest routes it to the store screen.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(Screen_InappPurchases.class.getName(), target.activityInfo.name);

        Screen_InappPurchases store = Robolectric.buildActivity(Screen_InappPurchases.class, intent).setup().get();
        ListView list = (ListView) store.findViewById(R.id.lv_inapppurchases_items);
        ListAdapter adapter = list.getAdapter();
        // The store lists one row per UnlockFeature value, and row 2 is titled "Tournament mode".
        assertEquals(UnlockFeature.values().length, adapter.getCount());
        TextView title = (TextView) adapter.getView(2, null, list).findViewById(R.id.tv_listitem_inappbilling_itemtitle);
        assertEquals("Tournament mode", title.getText().toString());

        // Tapping a row starts a purchase, which fails here with a toast. No feature is unlocked
        // and the store stays open.
        list.performItemClick(adapter.getView(2, null, list), 2, 2);

        assertEquals("Purchase failed: in-app billing is unavailable, nothing was bought.", ShadowToast.getTextOfLatestToast());
        for (UnlockFeature feature : UnlockFeature.values())
        {
            assertFalse(feature.name(), UnlockManager.isUnlocked(feature));
        }
        assertFalse(store.isFinishing());
    }

    @Test
    public void sharePostEndsInTheFailureMessage()
    {
        // The graph screen is built straight from extras naming a classic match, an id and a graph
        // type; its share button opens the ShareDialog.
        Robolectric.buildActivity(Screen_Graphs.class, new Intent().putExtra("matchType", GameMode.CLASSIC).putExtra("id", 5)
                .putExtra("graphType", GraphType.X01PlayerAveragesOverDatePeriod)).setup().get()
                .findViewById(R.id.btn_screen_graph_twitter).performClick();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();

        TextView post = (TextView) dialog.findViewById(R.id.btn_dialog_social_share_post);
        // The post fails without sign-in and the toast explains it. The post button is enabled
        // again and the dialog stays open.
        post.performClick();

        assertEquals("Failed. Sign-in to twitter is not available. Please try again with a smaller message or try later.",
                ShadowToast.getTextOfLatestToast());
        assertTrue(post.isEnabled());
        assertTrue(dialog.isShowing());
    }
}
