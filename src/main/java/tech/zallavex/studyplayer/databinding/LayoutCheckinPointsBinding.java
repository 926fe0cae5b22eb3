/*
 * Wraps the views of the layout_checkin_points resource in one object that holds a typed, non-null
 * field for each required view, so callers need no further lookups or casts. Both inflate methods
 * build the view tree and pass its root to bind. bind looks up each required descendant by id in a
 * fixed order, casts the root, and calls the private constructor only when every lookup has
 * succeeded. If a view is missing, bind throws a NullPointerException that names its id. The
 * fields are final and set once, so each instance stays tied to one view tree, and inflating again
 * returns a new instance.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutCheckinPointsBinding {
  /**
   * This is the same object as checkinPointsLayout. It is kept private and returned through
   * getRoot, so the root's type stays fixed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and non-null once constructed, because bind builds an instance
   * only after each lookup has returned a view.
   */
  @NonNull
  public final ConstraintLayout btnGroup;

  @NonNull
  public final TextView checkinPointsBtn;

  @NonNull
  public final ConstraintLayout checkinPointsLayout;

  @NonNull
  public final ConstraintLayout checkinPointsRecordGroup;

  @NonNull
  public final TextView checkinPointsRecordScore;

  @NonNull
  public final TextView checkinPointsRecordTitle;

  @NonNull
  public final ConstraintLayout checkinPointsTitle;

  @NonNull
  public final LinearLayout checkinReword15;

  @NonNull
  public final LinearLayout checkinReword3;

  @NonNull
  public final LinearLayout checkinReword30;

  @NonNull
  public final LinearLayout checkinReword7;

  @NonNull
  public final ConstraintLayout checkinRewordGroup;

  @NonNull
  public final TextView checkinRewordTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView exchangeBtn;

  @NonNull
  public final TextView historyCheckinPoints;

  @NonNull
  public final TextView textCheckinReword15;

  @NonNull
  public final TextView textCheckinReword3;

  @NonNull
  public final TextView textCheckinReword30;

  @NonNull
  public final TextView textCheckinReword7;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. The
   * constructor just stores the arguments.
   */
  private LayoutCheckinPointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnGroup, @NonNull TextView checkinPointsBtn,
      @NonNull ConstraintLayout checkinPointsLayout,
      @NonNull ConstraintLayout checkinPointsRecordGroup,
      @NonNull TextView checkinPointsRecordScore, @NonNull TextView checkinPointsRecordTitle,
      @NonNull ConstraintLayout checkinPointsTitle, @NonNull LinearLayout checkinReword15,
      @NonNull LinearLayout checkinReword3, @NonNull LinearLayout checkinReword30,
      @NonNull LinearLayout checkinReword7, @NonNull ConstraintLayout checkinRewordGroup,
      @NonNull TextView checkinRewordTitle, @NonNull View divider, @NonNull TextView exchangeBtn,
      @NonNull TextView historyCheckinPoints, @NonNull TextView textCheckinReword15,
      @NonNull TextView textCheckinReword3, @NonNull TextView textCheckinReword30,
      @NonNull TextView textCheckinReword7) {
    this.rootView = rootView;
    this.btnGroup = btnGroup;
    this.checkinPointsBtn = checkinPointsBtn;
    this.checkinPointsLayout = checkinPointsLayout;
    this.checkinPointsRecordGroup = checkinPointsRecordGroup;
    this.checkinPointsRecordScore = checkinPointsRecordScore;
    this.checkinPointsRecordTitle = checkinPointsRecordTitle;
    this.checkinPointsTitle = checkinPointsTitle;
    this.checkinReword15 = checkinReword15;
    this.checkinReword3 = checkinReword3;
    this.checkinReword30 = checkinReword30;
    this.checkinReword7 = checkinReword7;
    this.checkinRewordGroup = checkinRewordGroup;
    this.checkinRewordTitle = checkinRewordTitle;
    this.divider = divider;
    this.exchangeBtn = exchangeBtn;
    this.historyCheckinPoints = historyCheckinPoints;
    this.textCheckinReword15 = textCheckinReword15;
    this.textCheckinReword3 = textCheckinReword3;
    this.textCheckinReword30 = textCheckinReword30;
    this.textCheckinReword7 = textCheckinReword7;
  }

  /**
   * Returns the top view of the bound tree. A caller adds this view to a container when inflate
   * ran without attaching.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attach. The root gets no layout params from a parent, and the
   * caller must add getRoot to a container itself.
   */
  @NonNull
  public static LayoutCheckinPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called
   * directly. A null parent with true throws NullPointerException.
   */
  @NonNull
  public static LayoutCheckinPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build the root's layout params from it, but attach is
    // always false. Attaching here would make inflate return the parent, and bind must receive the
    // layout root.
    View root = inflater.inflate(R.layout.layout_checkin_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree. rootView must be this layout's root ConstraintLayout, because
   * the lookups below search only its descendants.
   */
  @NonNull
  public static LayoutCheckinPointsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup skip the return and fall through to the error path,
    // with id still set to the id just tried.
    missingId: {
      id = R.id.btn_group;
      ConstraintLayout btnGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnGroup == null) {
        break missingId;
      }

      id = R.id.checkin_points_btn;
      TextView checkinPointsBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkinPointsBtn == null) {
        break missingId;
      }

      // This field refers to the root itself. The child lookups do not test the root, so it is
      // taken by cast instead. If the root is not a ConstraintLayout, a ClassCastException is
      // thrown here, but only after btn_group and checkin_points_btn were found, because checks
      // run in this order.
      ConstraintLayout checkinPointsLayout = (ConstraintLayout) rootView;

      id = R.id.checkin_points_record_group;
      ConstraintLayout checkinPointsRecordGroup = ViewBindings.findChildViewById(rootView, id);
      if (checkinPointsRecordGroup == null) {
        break missingId;
      }

      id = R.id.checkin_points_record_score;
      TextView checkinPointsRecordScore = ViewBindings.findChildViewById(rootView, id);
      if (checkinPointsRecordScore == null) {
        break missingId;
      }

      id = R.id.checkin_points_record_title;
      TextView checkinPointsRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkinPointsRecordTitle == null) {
        break missingId;
      }

      id = R.id.checkin_points_title;
      ConstraintLayout checkinPointsTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkinPointsTitle == null) {
        break missingId;
      }

      id = R.id.checkin_reword_15;
      LinearLayout checkinReword15 = ViewBindings.findChildViewById(rootView, id);
      if (checkinReword15 == null) {
        break missingId;
      }

      id = R.id.checkin_reword_3;
      LinearLayout checkinReword3 = ViewBindings.findChildViewById(rootView, id);
      if (checkinReword3 == null) {
        break missingId;
      }

      id = R.id.checkin_reword_30;
      LinearLayout checkinReword30 = ViewBindings.findChildViewById(rootView, id);
      if (checkinReword30 == null) {
        break missingId;
      }

      id = R.id.checkin_reword_7;
      LinearLayout checkinReword7 = ViewBindings.findChildViewById(rootView, id);
      if (checkinReword7 == null) {
        break missingId;
      }

      id = R.id.checkin_reword_group;
      ConstraintLayout checkinRewordGroup = ViewBindings.findChildViewById(rootView, id);
      if (checkinRewordGroup == null) {
        break missingId;
      }

      id = R.id.checkin_reword_title;
      TextView checkinRewordTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkinRewordTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.exchange_btn;
      TextView exchangeBtn = ViewBindings.findChildViewById(rootView, id);
      if (exchangeBtn == null) {
        break missingId;
      }

      id = R.id.history_checkin_points;
      TextView historyCheckinPoints = ViewBindings.findChildViewById(rootView, id);
      if (historyCheckinPoints == null) {
        break missingId;
      }

      id = R.id.text_checkin_reword_15;
      TextView textCheckinReword15 = ViewBindings.findChildViewById(rootView, id);
      if (textCheckinReword15 == null) {
        break missingId;
      }

      id = R.id.text_checkin_reword_3;
      TextView textCheckinReword3 = ViewBindings.findChildViewById(rootView, id);
      if (textCheckinReword3 == null) {
        break missingId;
      }

      id = R.id.text_checkin_reword_30;
      TextView textCheckinReword30 = ViewBindings.findChildViewById(rootView, id);
      if (textCheckinReword30 == null) {
        break missingId;
      }

      id = R.id.text_checkin_reword_7;
      TextView textCheckinReword7 = ViewBindings.findChildViewById(rootView, id);
      if (textCheckinReword7 == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view. rootView is passed twice: once as
      // the private root and once as checkinPointsLayout.
      return new LayoutCheckinPointsBinding((ConstraintLayout) rootView, btnGroup, checkinPointsBtn,
          checkinPointsLayout, checkinPointsRecordGroup, checkinPointsRecordScore,
          checkinPointsRecordTitle, checkinPointsTitle, checkinReword15, checkinReword3,
          checkinReword30, checkinReword7, checkinRewordGroup, checkinRewordTitle, divider,
          exchangeBtn, historyCheckinPoints, textCheckinReword15, textCheckinReword3,
          textCheckinReword30, textCheckinReword7);
    }
    // getResourceName turns the failed id into a name of the form package:type/entry. If several
    // views are missing, only the first in lookup order is reported. For example, with both
    // checkin_reword_3 and divider absent, the message names checkin_reword_3, because its check
    // runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
