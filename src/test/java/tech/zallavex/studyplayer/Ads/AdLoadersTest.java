package tech.zallavex.studyplayer.Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The native express loader on the GDT stand-in: the ad goes into its container and is hidden again
 * on close (onADLoaded, onADClosed). The interstitial and native unified loaders are taken by the
 * screens in presentation.ui.activity.AdsJobTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdLoadersTest {

    @Test
    public void nativeExpressAdFillsItsContainerAndCloses() {
        GDTAdSdk.initWithoutStart(RuntimeEnvironment.getApplication(), "test-app");
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        NativeExpressADLoader loader = new NativeExpressADLoader(activity, "EXPRESS", null);
        loader.setContainer(container);
        loader.initNativeExpressAD(new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, container.getChildCount());
        NativeExpressADView ad = (NativeExpressADView) container.getChildAt(0);
        ArrayList<View> close = new ArrayList<>();
        ad.findViewsWithText(close, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        assertTrue(loader.isClosed());
        assertEquals(View.GONE, container.getVisibility());
    }
}
