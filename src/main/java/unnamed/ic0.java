package unnamed;

import android.widget.TextView;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

/** androidx.databinding.adapters.TextViewBindingAdapter with R8's member names. */
public final class ic0 {
    private ic0() {}

    /** setText(view, text). */
    public static void D(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }

    /** setTextWatcher with only the inverse-binding listener. */
    public static void E(TextView view, InverseBindingListener listener) {
        TextViewBindingAdapter.setTextWatcher(view, null, null, null, listener);
    }

    /** getTextString(view). */
    public static String p(TextView view) {
        return TextViewBindingAdapter.getTextString(view);
    }
}
