package tech.zallavex.studyplayer.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.view.ContextThemeWrapper;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tech.zallavex.studyplayer.R;

/** Inflates every compiled binding class with the app theme and finds each view it declares. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindingInflateTest {

    @Test
    public void everyBindingInflatesWithAllItsViews() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        File dir = new File(getClass().getClassLoader().getResource("tech/zallavex/studyplayer/databinding/ActivityMainBinding.class").toURI()).getParentFile();
        List<String> checked = new ArrayList<>();
        for (String file : dir.list()) {
            if (!file.endsWith("Binding.class")) continue;
            Class<?> cls = Class.forName("tech.zallavex.studyplayer.databinding." + file.replace(".class", ""));
            Object binding;
            try {
                binding = cls.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (NoSuchMethodException mergeLayout) {
                binding = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                        .invoke(null, inflater, new FrameLayout(context));
            }
            if (binding == null && ViewDataBinding.class.isAssignableFrom(cls)) {
                // The app's DataBinderMapperImpl is not compiled yet: bind the way it does, with the Impl.
                String layout = cls.getSimpleName().replaceAll("Binding$", "").replaceAll("(?<!^)([A-Z])", "_$1").toLowerCase();
                int id = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
                View root = inflater.inflate(id, null, false);
                binding = Class.forName(cls.getName() + "Impl").getConstructor(DataBindingComponent.class, View.class)
                        .newInstance(null, root);
            }
            assertNotNull(cls.getSimpleName(), binding);
            for (Field f : cls.getFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                if (View.class.isAssignableFrom(f.getType()) || f.getType().getSimpleName().endsWith("Binding")) {
                    assertNotNull(cls.getSimpleName() + "." + f.getName(), f.get(binding));
                }
            }
            Method getRoot = cls.getMethod("getRoot");
            assertNotNull(cls.getSimpleName() + ".getRoot()", getRoot.invoke(binding));
            checked.add(cls.getSimpleName());
        }
        assertTrue("bindings checked: " + checked.size(), checked.size() >= 90);
    }
}
