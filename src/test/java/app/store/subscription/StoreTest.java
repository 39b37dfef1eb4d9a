package app.store.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.billing.BillingManager;
import app.billing.EditorPresenter;
import app.core.screen.DiscoverAction;
import app.di.module.ServiceComponent;
import b.a.a.a.d_2;
import com.android.billingclient.api.ProxyBillingActivity;
import com.norvero.glitchy.App;
import com.norvero.glitchy.R;
import com.norvero.glitchy.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StoreTest {
    MainActivity activity;
    EditorPresenter editor;

    SubscriptionFragment openStore() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        editor = ((ServiceComponent) App.activityComponent).getService();
        editor.navigator.navigateTo(new DiscoverAction(SubscriptionFragment.class), null);
        idle();
        return (SubscriptionFragment) editor.navigator.screenFragment;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View plan, int id) {
        return ((TextView) plan.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThePlansWithTheClientsPrices() {
        SubscriptionFragment store = openStore();
        View month = store.binding.item1Layout, year = store.binding.item2Layout, life = store.binding.item3Layout;
        assertEquals("$2.99", text(month, R.id.price));
        assertEquals(View.GONE, store.binding.item1Progress.getVisibility());
        assertEquals("$19.99", text(year, R.id.price));
        // 19.99 against 12 x 2.99 = 35.88
        assertEquals("-44%", text(year, R.id.percent));
        // the sale product is cheaper: its price shows, the full one is struck through
        assertEquals("$29.99", text(life, R.id.price));
        TextView full = life.findViewById(R.id.salePrice);
        assertEquals("$39.99", full.getText().toString());
        assertTrue((full.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    @Test
    public void aCompletedPurchaseUnlocksAndGoesBack() {
        SubscriptionFragment store = openStore();
        BillingManager billing = editor.overlay;
        assertFalse(billing.isOwned("unlock_all"));
        store.binding.item3Layout.performClick();
        Intent flow = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), flow.getComponent().getClassName());
        ((d_2) billing.billingClient).reportPurchase("unlock_all_sale");
        idle();
        assertTrue(billing.isOwned("unlock_all"));
        assertTrue(billing.restore());
        assertNotSame(store, editor.navigator.screenFragment);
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
        assertNull(billing.purchaseCallback);
        assertFalse(billing.isPurchased());
        assertFalse(billing.restore());
        assertSame(store, editor.navigator.screenFragment);
    }

    @Test
    public void backRefreshesAndGoesBack() {
        SubscriptionFragment store = openStore();
        store.onReady();
        idle();
        assertNotSame(store, editor.navigator.screenFragment);
    }
}
