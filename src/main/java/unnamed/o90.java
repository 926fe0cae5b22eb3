package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** androidx.databinding.DataBindingUtil as R8 renamed it: a = its mapper (sMapper), b = inflate. */
public final class o90 {
    private o90() {}

    public static final DataBinderMapperImpl a = new DataBinderMapperImpl();

    public static <T extends ViewDataBinding> T b(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent);
    }
}
