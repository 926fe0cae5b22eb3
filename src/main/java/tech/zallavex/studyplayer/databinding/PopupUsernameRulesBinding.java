/*
 * Wraps the popup_username_rules layout, whose CardView root holds four LinearLayouts and four
 * ImageViews, exposed as final fields. inflate builds the tree and passes its root to bind. bind
 * finds the eight children by id and only then calls the private constructor, so a binding never
 * exists with a missing view. bind alone serves trees inflated elsewhere.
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

public final class PopupUsernameRulesBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout combination;

  @NonNull
  public final ImageView combinationIcon;

  @NonNull
  public final ImageView dotIcon;

  @NonNull
  public final LinearLayout dotRule;

  @NonNull
  public final ImageView lengthIcon;

  @NonNull
  public final LinearLayout lengthRule;

  @NonNull
  public final ImageView startLetterIcon;

  @NonNull
  public final LinearLayout startLetterRule;

  private PopupUsernameRulesBinding(@NonNull CardView rootView,
      @NonNull LinearLayout combination, @NonNull ImageView combinationIcon,
      @NonNull ImageView dotIcon, @NonNull LinearLayout dotRule, @NonNull ImageView lengthIcon,
      @NonNull LinearLayout lengthRule, @NonNull ImageView startLetterIcon,
      @NonNull LinearLayout startLetterRule) {
    this.rootView = rootView;
    this.combination = combination;
    this.combinationIcon = combinationIcon;
    this.dotIcon = dotIcon;
    this.dotRule = dotRule;
    this.lengthIcon = lengthIcon;
    this.lengthRule = lengthRule;
    this.startLetterIcon = startLetterIcon;
    this.startLetterRule = startLetterRule;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent: the root is left detached and without layout
   * parameters from a container.
   */
  @NonNull
  public static PopupUsernameRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUsernameRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards gives one path for both
    // cases; a true attachToParent needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.popup_username_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only descendants of rootView are searched, through each of its children, so rootView's own id
   * is never matched and a non-ViewGroup root fails on combination, the first id.
   */
  @NonNull
  public static PopupUsernameRulesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    missingId: {
      id = R.id.combination;
      LinearLayout combination = ViewBindings.findChildViewById(rootView, id);
      if (combination == null) {
        break missingId;
      }

      id = R.id.combinationIcon;
      ImageView combinationIcon = ViewBindings.findChildViewById(rootView, id);
      if (combinationIcon == null) {
        break missingId;
      }

      // With combination and combinationIcon present but dotIcon absent, id holds R.id.dotIcon at
      // the break and the five ids after it are skipped.
      id = R.id.dotIcon;
      ImageView dotIcon = ViewBindings.findChildViewById(rootView, id);
      if (dotIcon == null) {
        break missingId;
      }

      id = R.id.dotRule;
      LinearLayout dotRule = ViewBindings.findChildViewById(rootView, id);
      if (dotRule == null) {
        break missingId;
      }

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

      id = R.id.startLetterIcon;
      ImageView startLetterIcon = ViewBindings.findChildViewById(rootView, id);
      if (startLetterIcon == null) {
        break missingId;
      }

      id = R.id.startLetterRule;
      LinearLayout startLetterRule = ViewBindings.findChildViewById(rootView, id);
      if (startLetterRule == null) {
        break missingId;
      }

      // A view found under the right id but of another class fails at its assignment above with
      // ClassCastException; here, a root that is not a CardView fails the same way.
      return new PopupUsernameRulesBinding((CardView) rootView, combination, combinationIcon,
          dotIcon, dotRule, lengthIcon, lengthRule, startLetterIcon, startLetterRule);
    }
    // Missing views surface as a NullPointerException carrying the resource name of the first
    // absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
