/*
 * Abstract data-binding class for the invite-code entry screen. It holds the laid-out views that
 * carry ids and a single string variable for the code. The static inflate and bind creators go
 * through ViewDataBinding, which builds the concrete subclass for this layout. That subclass
 * implements setInviteCodeData and pushes the value into the text input.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityInputInviteCodeBinding extends ViewDataBinding {

    // variables
    @Nullable
    protected String mInviteCodeData;

    @NonNull
    public final ImageButton back;
    @NonNull
    public final MaterialButton btnConfirm;
    @NonNull
    public final Toolbar inputInvitecodeToolbar;
    @NonNull
    public final TextInputEditText inviteCode;
    @NonNull
    public final TextInputLayout tilInviteCode;
    @NonNull
    public final TextView toolbarTitle;

    /**
     * Receives the views already resolved by the concrete subclass from its bindings array; the
     * order of the view arguments must match the order the subclass passes them.
     */
    public ActivityInputInviteCodeBinding(Object _bindingController, View _root, int _localFieldCount
        , ImageButton back
        , MaterialButton btnConfirm
        , Toolbar inputInvitecodeToolbar
        , TextInputEditText inviteCode
        , TextInputLayout tilInviteCode
        , TextView toolbarTitle
    
        ) {
        // _localFieldCount is the number of observable fields the base class tracks for this
        // binding.
        super(_bindingController, _root, _localFieldCount);
        this.back = back;
        this.btnConfirm = btnConfirm;
        this.inputInvitecodeToolbar = inputInvitecodeToolbar;
        this.inviteCode = inviteCode;
        this.tilInviteCode = tilInviteCode;
        this.toolbarTitle = toolbarTitle;
    }

    //region Setters And Getters
    public abstract void setInviteCodeData(@Nullable String InviteCodeData);

    @Nullable
    public String getInviteCodeData() {
        // Returns the last value stored by the setter, which under two-way binding follows what
        // the user typed into the inviteCode input.
        return mInviteCodeData;
    }
    //endregion

    //region static creators
    @NonNull
    public static ActivityInputInviteCodeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // A null binding component makes ViewDataBinding use its default component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static ActivityInputInviteCodeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot,
            @Nullable Object _bindingComponent) {
        // inflateInternal inflates activity_input_invite_code and builds its binding; the cast
        // holds only while that layout is mapped to this class.
        return (ActivityInputInviteCodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_input_invite_code, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    public static ActivityInputInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is not attached anywhere.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static ActivityInputInviteCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        return (ActivityInputInviteCodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_input_invite_code, null, false, _bindingComponent);
    }

    @NonNull
    public static ActivityInputInviteCodeBinding bind(@NonNull View view) {
        // Binds to a view that is already inflated from this layout, instead of inflating a new
        // one.
        return bind(view, null);
    }

    @NonNull
    @Deprecated
    public static ActivityInputInviteCodeBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        return (ActivityInputInviteCodeBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.activity_input_invite_code);
    }
    //endregion
}
