package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** R8-merged helper; u(id, root) is androidx.viewbinding.ViewBindings.findChildViewById(root, id). */
public final class bi {
    private bi() {}

    public static <T extends View> T u(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }
}
