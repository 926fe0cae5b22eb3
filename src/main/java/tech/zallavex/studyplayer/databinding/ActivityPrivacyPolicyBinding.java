/*
 * Wraps the privacy-policy layout, whose root is a RelativeLayout, and exposes its agree and
 * disagree buttons, web view and selection row as fields. Callers either inflate the layout or
 * pass an existing root to bind. Both paths end in bind, which looks up each child by id and fails
 * fast if any of them is absent.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityPrivacyPolicyBinding {
  private final RelativeLayout rootView;

  public final Button agreeButton;

  public final Button disagreeButton;

  public final WebView privacyPolicyWebview;

  public final LinearLayout selectLine;

  private ActivityPrivacyPolicyBinding(RelativeLayout rootView,
      Button agreeButton, Button disagreeButton, WebView privacyPolicyWebview,
      LinearLayout selectLine) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.disagreeButton = disagreeButton;
    this.privacyPolicyWebview = privacyPolicyWebview;
    this.selectLine = selectLine;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityPrivacyPolicyBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  public static ActivityPrivacyPolicyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false keeps the returned
    // view the inflated root and attaching is done by hand below. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPrivacyPolicyBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before the null check, so breaking out leaves id naming the first
    // missing view, which the exception below reports.
    missingId: {
      id = R.id.agree_button;
      Button agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.disagree_button;
      Button disagreeButton = ViewBindings.findChildViewById(rootView, id);
      if (disagreeButton == null) {
        break missingId;
      }

      id = R.id.privacy_policy_webview;
      WebView privacyPolicyWebview = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyWebview == null) {
        break missingId;
      }

      id = R.id.select_line;
      LinearLayout selectLine = ViewBindings.findChildViewById(rootView, id);
      if (selectLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new ActivityPrivacyPolicyBinding((RelativeLayout) rootView, agreeButton,
          disagreeButton, privacyPolicyWebview, selectLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
