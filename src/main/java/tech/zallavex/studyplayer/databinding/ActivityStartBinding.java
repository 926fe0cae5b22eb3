/*
 * Binds the views of the activity_start layout under its LinearLayout root, looking each one up by
 * id: two buttons, a text view, a toolbar and a plain View. inflate funnels into bind, which
 * returns only when all five children exist. Otherwise it throws, naming the first one missing.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityStartBinding {

  private final LinearLayout rootView;

  public final MaterialButton agreeBtn;

  public final MaterialButton disagreeBtn;

  public final TextView startAgreementTextView;

  public final Toolbar startToolbar;

  /**
   * Typed as plain View, so callers need a cast for any subclass method.
   */
  public final View view;

  private ActivityStartBinding(LinearLayout rootView, MaterialButton agreeBtn,
      MaterialButton disagreeBtn, TextView startAgreementTextView,
      Toolbar startToolbar, View view) {
    this.rootView = rootView;
    this.agreeBtn = agreeBtn;
    this.disagreeBtn = disagreeBtn;
    this.startAgreementTextView = startAgreementTextView;
    this.startToolbar = startToolbar;
    this.view = view;
  }

  public View getRoot() {
    return getRoot_2();
  }
  public LinearLayout getRoot_2() {
    return rootView;
  }

  public static ActivityStartBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityStartBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, never by the inflater. A true attachToParent with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityStartBinding bind(View rootView) {
        int id;
    // Lookups run in field order and stop at the first null, and id then still holds that view's
    // id for the error below.
    missingId: {
      id = R.id.agree_btn;
      MaterialButton agreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (agreeBtn == null) {
        break missingId;
      }

      id = R.id.disagree_btn;
      MaterialButton disagreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (disagreeBtn == null) {
        break missingId;
      }

      id = R.id.start_agreementTextView;
      TextView startAgreementTextView = ViewBindings.findChildViewById(rootView, id);
      if (startAgreementTextView == null) {
        break missingId;
      }

      id = R.id.start_toolbar;
      Toolbar startToolbar = ViewBindings.findChildViewById(rootView, id);
      if (startToolbar == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. Otherwise ClassCastException is
      // thrown here.
      return new ActivityStartBinding((LinearLayout) rootView, agreeBtn, disagreeBtn,
          startAgreementTextView, startToolbar, view);
    }
    // getResourceName turns the failed id into its name. For example, a missing disagree_btn
    // yields a message ending in that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
