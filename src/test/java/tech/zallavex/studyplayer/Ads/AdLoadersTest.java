package tech.zallavex.studyplayer.Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import tech.zallavex.studyplayer.Ads.utils.AdMonitor;
import tech.zallavex.studyplayer.presentation.adapter.BaseAdapterV;

/**
 * The app's ad loaders on the GDT stand-in: the interstitial loads and shows (onADReceive), the
 * native unified ads are inserted into the list at the loader's positions (onADLoaded), and the
 * native express ad goes into its container and is hidden again on close (onADLoaded, onADClosed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdLoadersTest {

    private Activity activity;

    @Before
    public void setUp() {
        AdMonitor.clearStats();
        GDTAdSdk.initWithoutStart(RuntimeEnvironment.getApplication(), "test-app");
        activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialLoadsAndShows() {
        UnifiedInterstitialAdLoader loader = new UnifiedInterstitialAdLoader(activity, "INTER", PositionId.AD_KEY_3);
        loader.LoadAndShow();
        idle();

        assertEquals(1, AdMonitor.getStats("INTER").successCount);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(loader.isValidAd()); // shown once, so no longer valid
    }

    @Test
    public void nativeUnifiedAdsGoIntoTheList() {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < 12; i++) items.add("item" + i);
        BaseAdapterV adapter = new BaseAdapterV() {
            public void addAdToPosition(int position, NativeUnifiedADData ad) { items.add(position, ad); }
            public int getItemCount() { return items.size(); }
            public void notifyItemInserted(int position) { }
        };
        new NativeADUnifiedLoader(activity, "NATIVE", adapter).initNativeADUnified();
        idle();

        assertEquals(1, AdMonitor.getStats("NATIVE").successCount);
        assertTrue(items.get(1) instanceof NativeUnifiedADData);
        assertTrue(items.get(5) instanceof NativeUnifiedADData);
        assertTrue(items.get(10) instanceof NativeUnifiedADData);
    }

    @Test
    public void nativeExpressAdFillsItsContainerAndCloses() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        NativeExpressADLoader loader = new NativeExpressADLoader(activity, "EXPRESS", null);
        loader.setContainer(container);
        loader.initNativeExpressAD(new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT));
        idle();

        assertEquals(1, container.getChildCount());
        NativeExpressADView ad = (NativeExpressADView) container.getChildAt(0);
        ArrayList<View> close = new ArrayList<>();
        ad.findViewsWithText(close, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        assertTrue(loader.isClosed());
        assertEquals(View.GONE, container.getVisibility());
    }
}
