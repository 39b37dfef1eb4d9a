/*
 * Tests the store screen and purchases under Robolectric. openStore starts MainActivity with no
 * picture, posts ShowSubscriptionEvent on the default EventBus and reads the store back as the
 * navigator's overlay fragment; openGlitchList opens a picture on the edit screen and its effects
 * panel instead. Purchases go through the BillingManager held in editor.overlay, and the tests
 * drive results by calling reportPurchase on its billing client, by running the billing activity,
 * or by calling onPurchasesUpdated directly. The activity and editor fields are set by those
 * openers and read by the rest of each test; JUnit makes a new instance per test, so nothing
 * carries between tests.
 */
package app.store.subscription;

import static com.norvero.glitchy.OpenedPicture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import app.billing.BillingManager;
import app.glitch.list.ui.GlitchListFragment;
import app.glitch.list.ui.GlitchListPresenter;
import app.mask.MaskManager;
import app.mask.MaskType;
import app.ui.timeline.model.TimelineItem;
import ui.editor.EditFragment;
import app.billing.EditorPresenter;
import app.di.module.ServiceComponent;
import b.a.a.a.b0;
import b.a.a.a.d_2;
import com.android.billingclient.api.ProxyBillingActivity;
import com.norvero.glitchy.App;
import editor.store.events.ShowSubscriptionEvent;
import org.greenrobot.eventbus.EventBus;
import com.norvero.glitchy.OpenedPicture;
import com.norvero.glitchy.R;
import com.norvero.glitchy.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StoreTest {
    /**
     * Read with shadowOf to take the intents the billing library starts.
     */
    MainActivity activity;
    EditorPresenter editor;

    /** Closes the windows this test started, so none runs a frame after it. */
    @After
    public void closeWindows() {
        OpenedPicture.closeAll();
    }

    SubscriptionFragment openStore() {
        activity = OpenedPicture.start(null).get();
        // Lets the activity finish starting before its component is read.
        idle();
        editor = ((ServiceComponent) App.activityComponent).getService();
        // The store opens through the event rather than a navigator call; the idle that follows
        // lets the subscriber show it.
        EventBus.getDefault().post(new ShowSubscriptionEvent());
        idle();
        // The store is an overlay on top of the screen fragment, not the screen itself.
        return (SubscriptionFragment) editor.navigator.overlayFragment;
    }

    static String text(View plan, int id) {
        // All plan rows use the same view ids, so the lookup is limited to one plan's view.
        return ((TextView) plan.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThePlansWithTheClientsPrices() {
        SubscriptionFragment store = openStore();
        View month = store.binding.item1Layout, year = store.binding.item2Layout, life = store.binding.item3Layout;
        assertEquals("$2.99", text(month, R.id.price));
        // The progress view is gone once the price has arrived.
        assertEquals(View.GONE, store.binding.item1Progress.getVisibility());
        assertEquals("$19.99", text(year, R.id.price));
        // 19.99 against 12 x 2.99 = 35.88
        assertEquals("-44%", text(year, R.id.percent));
        // the sale product is cheaper: its price shows, the full one is struck through
        assertEquals("$29.99", text(life, R.id.price));
        TextView full = life.findViewById(R.id.salePrice);
        assertEquals("$39.99", full.getText().toString());
        // Strike-through is a paint flag, so it is tested as a bit.
        assertTrue((full.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    @Test
    public void aCompletedPurchaseUnlocksAndGoesBack() {
        SubscriptionFragment store = openStore();
        BillingManager billing = editor.overlay;
        assertFalse(billing.isOwned("unlock_all"));
        store.binding.item3Layout.performClick();
        // Clicking a plan starts ProxyBillingActivity; getNextStartedActivity takes that intent
        // off the shadow's queue.
        Intent flow = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), flow.getComponent().getClassName());
        ((d_2) billing.billingClient).reportPurchase("unlock_all_sale");
        idle();
        assertTrue(billing.isOwned("unlock_all"));
        // Once owned, restore reports true and the store closes itself.
        assertTrue(billing.restore());
        assertNull(editor.navigator.overlayFragment);
    }

    @Test
    public void aCancelledPurchaseLeavesEverythingLocked() {
        SubscriptionFragment store = openStore();
        BillingManager billing = editor.overlay;
        store.binding.item1Layout.performClick();
        Intent flow = shadowOf(activity).getNextStartedActivity();
        // the stand-in's purchase screen answers as a user who cancels
        Robolectric.buildActivity(ProxyBillingActivity.class, flow).setup();
        idle();
        // After the cancel no purchase callback is left pending and nothing counts as bought.
        assertNull(billing.purchaseCallback);
        assertFalse(billing.isPurchased());
        assertFalse(billing.restore());
        // The same store instance stays open, so a cancel does not close it.
        assertSame(store, editor.navigator.overlayFragment);
        // an OK answer with no purchase list, nothing owned: still locked, the store stays
        store.binding.item1Layout.performClick();
        // An OK answer with no purchase list, nothing owned: still locked, the store stays
        billing.onPurchasesUpdated(b0.n, null);
        idle();
        assertFalse(billing.isPurchased());
        assertSame(store, editor.navigator.overlayFragment);
    }

    /** Opens a picture on the edit screen and its glitch list. */
    GlitchListPresenter openGlitchList() throws Exception {
        OpenedPicture picture = OpenedPicture.open(40, 30, 0);
        activity = picture.activity.get();
        editor = picture.editor;
        return showGlitchList();
    }

    GlitchListPresenter showGlitchList() {
        EditFragment edit = (EditFragment) editor.navigator.screenFragment;
        edit.bottomFragment.getView().findViewById(R.id.effectsBtn).performClick();
        idle();
        return ((GlitchListFragment) edit.bottomFragment).presenter;
    }

    static TimelineItem lockedItem(GlitchListPresenter list) {
        // Looks through every type's items and returns any one with info.flagged set, or null when
        // none is left.
        for (java.util.List<TimelineItem> items : list.itemsByType.values()) {
            for (TimelineItem item : items) {
                if (item.info.flagged) return item;
            }
        }
        return null;
    }

    @Test
    public void lockedItemsOpenTheStoreAndOnlyABuyUnlocksThem() throws Exception {
        GlitchListPresenter list = openGlitchList();
        BillingManager billing = editor.overlay;
        // A new MaskManager shows the second splash mask locked before any purchase.
        assertTrue(new MaskManager().masksByType.get(MaskType.SPLASH).get(1).locked);
        TimelineItem locked = lockedItem(list);
        // Tapping a locked item opens the store as an overlay.
        list.onItemClick(locked, 0);
        idle();
        SubscriptionFragment store = (SubscriptionFragment) editor.navigator.overlayFragment;
        // back from the store without a purchase: still locked
        editor.navigator.dispatchBackPressed();
        idle();
        assertNull(editor.navigator.overlayFragment);
        assertTrue(lockedItem(list) != null);
        assertFalse(billing.isPurchased());

        // A second tap on a locked item opens a new store.
        list.onItemClick(lockedItem(list), 0);
        idle();
        store = (SubscriptionFragment) editor.navigator.overlayFragment;
        store.binding.item2Layout.performClick();
        ((d_2) billing.billingClient).reportPurchase("annual_sub");
        idle();
        assertNull(editor.navigator.overlayFragment);
        assertNull(lockedItem(list));
        assertFalse(new MaskManager().masksByType.get(MaskType.SPLASH).get(1).locked);
    }
}
