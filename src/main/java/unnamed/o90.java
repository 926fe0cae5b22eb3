package unnamed;

import androidx.databinding.DataBinderMapperImpl;

/** androidx.databinding.DataBindingUtil as R8 renamed it: a = its mapper (sMapper). */
public final class o90 {
    private o90() {}

    public static final DataBinderMapperImpl a = new DataBinderMapperImpl();
}
