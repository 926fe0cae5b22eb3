/*
 * Declares the data-binding class for activity_feedback, holding eight views: a back button, a
 * submit button, a tips label, two text fields, a toolbar, a type spinner and a title. The
 * constructor stores the views given by ActivityFeedbackBindingImpl. Each static factory forwards
 * to ViewDataBinding.inflateInternal or ViewDataBinding.bind using this layout's id, with null
 * standing in for a component the caller did not give.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import tech.zallavex.studyplayer.R;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  /**
   * A MaterialButton from the Material Components library, so the layout must declare that widget
   * type for the cast in ActivityFeedbackBindingImpl to succeed.
   */
  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final TextView contactTips;

  @NonNull
  public final EditText etContactInfo;

  @NonNull
  public final EditText etFeedbackContent;

  @NonNull
  public final Toolbar feedbackToolbar;

  @NonNull
  public final Spinner spinnerFeedbackType;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Parameters follow alphabetical field order, which differs from the slot order in
   * ActivityFeedbackBindingImpl; adding a view means changing both together.
   */
  public ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, MaterialButton btnSubmit, TextView contactTips, EditText etContactInfo,
      EditText etFeedbackContent, Toolbar feedbackToolbar, Spinner spinnerFeedbackType,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.contactTips = contactTips;
    this.etContactInfo = etContactInfo;
    this.etFeedbackContent = etFeedbackContent;
    this.feedbackToolbar = feedbackToolbar;
    this.spinnerFeedbackType = spinnerFeedbackType;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated four-argument form with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated; reached from the three-argument overload with a null component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the (inflater, component) overload with null, so the tree is inflated with no
    // parent and left unattached.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_feedback, null, false, component);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View view) {
    // The view should be the root of an activity_feedback layout, since the layout id passed on is
    // fixed.
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if ViewDataBinding.bind returns an object of any other binding type.
    return (ActivityFeedbackBinding)ViewDataBinding.bind(component, view, R.layout.activity_feedback);
  }
}
