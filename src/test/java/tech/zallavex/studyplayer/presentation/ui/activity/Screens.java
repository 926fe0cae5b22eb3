package tech.zallavex.studyplayer.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tech.zallavex.studyplayer.BackendRule;

/** Moving through the app's screens as a user does: open what the previous screen started, type, tap. */
final class Screens {
    private Screens() {}

    /** Creates, starts and resumes the activity an intent names, and lets its first calls land. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Intent intent(Class<? extends Activity> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** The next activity this one started, which must be of the class given. */
    static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Whether the view is on the screen, with the window laid out at the screen's size (1080×1920). */
    static boolean onScreen(Activity a, int id) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View v = a.findViewById(id);
        // Clipped by each parent up to the window's root (not by Robolectric's own, smaller display).
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        for (View c = v; c != root; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            r.offset(c.getLeft() + (int) c.getTranslationX() - p.getScrollX(), c.getTop() + (int) c.getTranslationY() - p.getScrollY());
            if (!r.intersect(0, 0, p.getWidth(), p.getHeight())) return false;
        }
        return v.isShown();
    }

    /** Row i of a list once the list has laid out at the screen's size. */
    static View row(Activity a, int recyclerId, int i) {
        RecyclerView list = a.findViewById(recyclerId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(i);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for a toast with this text. */
    static void toast(String text) throws InterruptedException {
        BackendRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The code the stand-in sent for target, as the app keeps it (the user reads it from the SMS). */
    static String sentCode(String target, String type) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("verification_code_pref", Context.MODE_PRIVATE)
                .getString("code_" + target + "_" + type, null);
    }
}
