/*
 * Wraps the popup_password_rules layout: a CardView root holding five LinearLayouts and five
 * ImageViews, kept as final fields. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds all ten children by id and constructs the binding only when every lookup
 * succeeds; otherwise it throws. bind can also be called on a tree inflated elsewhere. The fields
 * refer to the live views in that tree, so changes made through them show in the displayed tree.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class PopupPasswordRulesBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView lengthIcon;

  @NonNull
  public final LinearLayout lengthRule;

  @NonNull
  public final ImageView lowercaseIcon;

  @NonNull
  public final LinearLayout lowercaseRule;

  @NonNull
  public final ImageView numberIcon;

  @NonNull
  public final LinearLayout numberRule;

  @NonNull
  public final ImageView specialIcon;

  @NonNull
  public final LinearLayout specialRule;

  @NonNull
  public final ImageView uppercaseIcon;

  @NonNull
  public final LinearLayout uppercaseRule;

  /**
   * Private, so every instance comes from bind, which has already checked each view for null.
   */
  private PopupPasswordRulesBinding(@NonNull CardView rootView, @NonNull ImageView lengthIcon,
      @NonNull LinearLayout lengthRule, @NonNull ImageView lowercaseIcon,
      @NonNull LinearLayout lowercaseRule, @NonNull ImageView numberIcon,
      @NonNull LinearLayout numberRule, @NonNull ImageView specialIcon,
      @NonNull LinearLayout specialRule, @NonNull ImageView uppercaseIcon,
      @NonNull LinearLayout uppercaseRule) {
    this.rootView = rootView;
    this.lengthIcon = lengthIcon;
    this.lengthRule = lengthRule;
    this.lowercaseIcon = lowercaseIcon;
    this.lowercaseRule = lowercaseRule;
    this.numberIcon = numberIcon;
    this.numberRule = numberRule;
    this.specialIcon = specialIcon;
    this.specialRule = specialRule;
    this.uppercaseIcon = uppercaseIcon;
    this.uppercaseRule = uppercaseRule;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own XML layout parameters are not applied and it stays detached
   * until the caller adds getRoot somewhere.
   */
  @NonNull
  public static PopupPasswordRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPasswordRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters for the root; attachment
    // happens below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.popup_password_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches the subtrees under rootView's children but not rootView itself, so
   * a root that is not a ViewGroup makes the first lookup, lengthIcon, come back null.
   */
  @NonNull
  public static PopupPasswordRulesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    missingId: {
      id = R.id.lengthIcon;
      ImageView lengthIcon = ViewBindings.findChildViewById(rootView, id);
      if (lengthIcon == null) {
        break missingId;
      }

      id = R.id.lengthRule;
      LinearLayout lengthRule = ViewBindings.findChildViewById(rootView, id);
      if (lengthRule == null) {
        break missingId;
      }

      // Lookups run in a fixed order: if the two length views exist but lowercaseIcon does not,
      // the block is left with id equal to R.id.lowercaseIcon and the remaining seven ids are
      // never tried.
      id = R.id.lowercaseIcon;
      ImageView lowercaseIcon = ViewBindings.findChildViewById(rootView, id);
      if (lowercaseIcon == null) {
        break missingId;
      }

      id = R.id.lowercaseRule;
      LinearLayout lowercaseRule = ViewBindings.findChildViewById(rootView, id);
      if (lowercaseRule == null) {
        break missingId;
      }

      id = R.id.numberIcon;
      ImageView numberIcon = ViewBindings.findChildViewById(rootView, id);
      if (numberIcon == null) {
        break missingId;
      }

      id = R.id.numberRule;
      LinearLayout numberRule = ViewBindings.findChildViewById(rootView, id);
      if (numberRule == null) {
        break missingId;
      }

      id = R.id.specialIcon;
      ImageView specialIcon = ViewBindings.findChildViewById(rootView, id);
      if (specialIcon == null) {
        break missingId;
      }

      id = R.id.specialRule;
      LinearLayout specialRule = ViewBindings.findChildViewById(rootView, id);
      if (specialRule == null) {
        break missingId;
      }

      id = R.id.uppercaseIcon;
      ImageView uppercaseIcon = ViewBindings.findChildViewById(rootView, id);
      if (uppercaseIcon == null) {
        break missingId;
      }

      id = R.id.uppercaseRule;
      LinearLayout uppercaseRule = ViewBindings.findChildViewById(rootView, id);
      if (uppercaseRule == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a CardView, even if all ten
      // children were found.
      return new PopupPasswordRulesBinding((CardView) rootView, lengthIcon, lengthRule,
          lowercaseIcon, lowercaseRule, numberIcon, numberRule, specialIcon, specialRule,
          uppercaseIcon, uppercaseRule);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
