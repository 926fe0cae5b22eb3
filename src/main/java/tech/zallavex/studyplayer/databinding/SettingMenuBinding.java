/*
 * Wraps the setting_menu layout, whose ScrollView root holds seven Switches, four Buttons, two
 * TextViews, three LinearLayouts and three plain Views, all exposed as final fields. Both inflate
 * overloads produce the tree and hand it to bind. bind finds the nineteen children by id in a
 * fixed order and constructs the binding only if none is missing. Callers then read and change the
 * controls, such as switch states or the text of valueTextView, through the fields; the binding
 * itself holds no other state.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tech.zallavex.studyplayer.R;

import androidx.viewbinding.ViewBindings;

public final class SettingMenuBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirm;

  @NonNull
  public final Switch episodeLoop;

  @NonNull
  public final Button minusButton;

  @NonNull
  public final Button plusButton;

  @NonNull
  public final LinearLayout settingsCard1;

  @NonNull
  public final LinearLayout settingsCard2;

  @NonNull
  public final LinearLayout settingsCard3;

  /**
   * space1 to space3 are typed as plain View, so whatever class the layout uses for them is
   * accepted; only their presence is checked.
   */
  @NonNull
  public final View space1;

  @NonNull
  public final View space2;

  @NonNull
  public final View space3;

  @NonNull
  public final Switch switchAutoBreak;

  @NonNull
  public final Switch switchClose;

  @NonNull
  public final Switch switchListening;

  @NonNull
  public final Switch switchLoop;

  @NonNull
  public final Switch switchManualBreak;

  @NonNull
  public final Switch switchTranslate;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueTextView;

  /**
   * Private and only called by bind, which passes the nineteen views in field order after each has
   * passed its null check.
   */
  private SettingMenuBinding(@NonNull ScrollView rootView, @NonNull Button cancel,
      @NonNull Button confirm, @NonNull Switch episodeLoop, @NonNull Button minusButton,
      @NonNull Button plusButton, @NonNull LinearLayout settingsCard1,
      @NonNull LinearLayout settingsCard2, @NonNull LinearLayout settingsCard3,
      @NonNull View space1, @NonNull View space2, @NonNull View space3,
      @NonNull Switch switchAutoBreak, @NonNull Switch switchClose, @NonNull Switch switchListening,
      @NonNull Switch switchLoop, @NonNull Switch switchManualBreak, @NonNull Switch switchTranslate,
      @NonNull TextView titleText, @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.episodeLoop = episodeLoop;
    this.minusButton = minusButton;
    this.plusButton = plusButton;
    this.settingsCard1 = settingsCard1;
    this.settingsCard2 = settingsCard2;
    this.settingsCard3 = settingsCard3;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.switchAutoBreak = switchAutoBreak;
    this.switchClose = switchClose;
    this.switchListening = switchListening;
    this.switchLoop = switchLoop;
    this.switchManualBreak = switchManualBreak;
    this.switchTranslate = switchTranslate;
    this.titleText = titleText;
    this.valueTextView = valueTextView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container: the root stays detached and its XML layout parameters are not
   * applied until it is added somewhere.
   */
  @NonNull
  public static SettingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent for layout parameters;
    // addView then attaches when asked, and that call requires a non-null parent.
    View root = inflater.inflate(R.layout.setting_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the subtrees of rootView's children, not rootView itself. A found view
   * must match the declared class or its assignment throws ClassCastException; a plain TextView
   * found under a Button id, for instance, is rejected.
   */
  @NonNull
  public static SettingMenuBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    missingId: {
      // Ids are checked in alphabetical order of their names, so when several views are missing
      // the one reported is the first by name, whatever its place in the layout.
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.episode_loop;
      Switch episodeLoop = ViewBindings.findChildViewById(rootView, id);
      if (episodeLoop == null) {
        break missingId;
      }

      id = R.id.minus_button;
      Button minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.plus_button;
      Button plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      // With cancel through plus_button present and settings_card_1 missing, id holds
      // R.id.settings_card_1 when the block is left, and none of the thirteen later ids is looked
      // up.
      id = R.id.settings_card_1;
      LinearLayout settingsCard1 = ViewBindings.findChildViewById(rootView, id);
      if (settingsCard1 == null) {
        break missingId;
      }

      id = R.id.settings_card_2;
      LinearLayout settingsCard2 = ViewBindings.findChildViewById(rootView, id);
      if (settingsCard2 == null) {
        break missingId;
      }

      id = R.id.settings_card_3;
      LinearLayout settingsCard3 = ViewBindings.findChildViewById(rootView, id);
      if (settingsCard3 == null) {
        break missingId;
      }

      id = R.id.space_1;
      View space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space_2;
      View space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space_3;
      View space3 = ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.switch_auto_break;
      Switch switchAutoBreak = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoBreak == null) {
        break missingId;
      }

      id = R.id.switch_close;
      Switch switchClose = ViewBindings.findChildViewById(rootView, id);
      if (switchClose == null) {
        break missingId;
      }

      id = R.id.switch_listening;
      Switch switchListening = ViewBindings.findChildViewById(rootView, id);
      if (switchListening == null) {
        break missingId;
      }

      id = R.id.switch_loop;
      Switch switchLoop = ViewBindings.findChildViewById(rootView, id);
      if (switchLoop == null) {
        break missingId;
      }

      id = R.id.switch_manual_break;
      Switch switchManualBreak = ViewBindings.findChildViewById(rootView, id);
      if (switchManualBreak == null) {
        break missingId;
      }

      id = R.id.switch_translate;
      Switch switchTranslate = ViewBindings.findChildViewById(rootView, id);
      if (switchTranslate == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.value_text_view;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all nineteen lookups succeed, so a wrong root class
      // still goes through the full search before failing.
      return new SettingMenuBinding((ScrollView) rootView, cancel, confirm, episodeLoop,
          minusButton, plusButton, settingsCard1, settingsCard2, settingsCard3, space1, space2,
          space3, switchAutoBreak, switchClose, switchListening, switchLoop, switchManualBreak,
          switchTranslate, titleText, valueTextView);
    }
    // getResourceName gives the package:type/entry form of the failing id, which is the only
    // detail the NullPointerException carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
