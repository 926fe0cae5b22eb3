/*
 * Binds the dialog_word_definition layout, whose LinearLayout root holds several child views.
 * These are a word title; UK and US phonetic texts, each with its own pronunciation ImageButton;
 * definition, exam and other TextViews; and a wordbook ImageView. Both inflate overloads end in
 * bind. bind first takes the root itself as dialogRoot, then resolves nine children in a fixed
 * order and builds the binding only when all are present. getRoot and dialogRoot therefore return
 * the same LinearLayout.
 */
package tech.zallavex.studyplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tech.zallavex.studyplayer.R;

import unnamed.Errors;
import unnamed.ViewFinder;

public final class DialogWordDefinitionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView; it is taken from the root by a cast, not found by ID,
   * so it can never be the missing view.
   */
  @NonNull
  public final LinearLayout dialogRoot;

  @NonNull
  public final TextView ukPhonetic;

  /**
   * Pronunciation controls are typed as ImageButton, one each for UK and US, sitting beside their
   * matching phonetic TextViews.
   */
  @NonNull
  public final ImageButton ukPronunciation;

  @NonNull
  public final TextView usPhonetic;

  @NonNull
  public final ImageButton usPronunciation;

  @NonNull
  public final TextView wordDefinition;

  @NonNull
  public final TextView wordExam;

  @NonNull
  public final TextView wordOther;

  @NonNull
  public final TextView wordTitle;

  /**
   * Typed as ImageView, so an ImageButton under this ID would also pass the cast, since
   * ImageButton extends ImageView.
   */
  @NonNull
  public final ImageView wordbookIcon;

  private DialogWordDefinitionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogRoot, @NonNull TextView ukPhonetic,
      @NonNull ImageButton ukPronunciation, @NonNull TextView usPhonetic,
      @NonNull ImageButton usPronunciation, @NonNull TextView wordDefinition,
      @NonNull TextView wordExam, @NonNull TextView wordOther, @NonNull TextView wordTitle,
      @NonNull ImageView wordbookIcon) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
    this.ukPhonetic = ukPhonetic;
    this.ukPronunciation = ukPronunciation;
    this.usPhonetic = usPhonetic;
    this.usPronunciation = usPronunciation;
    this.wordDefinition = wordDefinition;
    this.wordExam = wordExam;
    this.wordOther = wordOther;
    this.wordTitle = wordTitle;
    this.wordbookIcon = wordbookIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWordDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWordDefinitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_word_definition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to LinearLayout before any lookup, so a root of another type throws
   * ClassCastException even when every child exists.
   */
  @NonNull
  public static DialogWordDefinitionBinding bind(@NonNull View rootView) {
    // The root layout doubles as the dialog root view.
    LinearLayout dialogRoot = (LinearLayout) rootView;

    // Stops at the first missing view and reports its ID.
    int id;
    // Example: if uk_phonetic and uk_pronunciation resolve but us_phonetic does not, id stays
    // R.id.us_phonetic and the six later views are never looked up.
    missingId: {
      id = R.id.uk_phonetic;
      TextView ukPhonetic = (TextView) ViewFinder.find(id, rootView);
      if (ukPhonetic == null) {
        break missingId;
      }

      id = R.id.uk_pronunciation;
      // The cast requires an ImageButton; a plain ImageView under this ID throws
      // ClassCastException rather than being reported as missing.
      ImageButton ukPronunciation = (ImageButton) ViewFinder.find(id, rootView);
      if (ukPronunciation == null) {
        break missingId;
      }

      id = R.id.us_phonetic;
      TextView usPhonetic = (TextView) ViewFinder.find(id, rootView);
      if (usPhonetic == null) {
        break missingId;
      }

      id = R.id.us_pronunciation;
      ImageButton usPronunciation = (ImageButton) ViewFinder.find(id, rootView);
      if (usPronunciation == null) {
        break missingId;
      }

      id = R.id.word_definition;
      TextView wordDefinition = (TextView) ViewFinder.find(id, rootView);
      if (wordDefinition == null) {
        break missingId;
      }

      id = R.id.word_exam;
      TextView wordExam = (TextView) ViewFinder.find(id, rootView);
      if (wordExam == null) {
        break missingId;
      }

      id = R.id.word_other;
      TextView wordOther = (TextView) ViewFinder.find(id, rootView);
      if (wordOther == null) {
        break missingId;
      }

      id = R.id.word_title;
      // word_title is looked up second to last, so a missing title is reported only after all the
      // phonetic and text views have resolved.
      TextView wordTitle = (TextView) ViewFinder.find(id, rootView);
      if (wordTitle == null) {
        break missingId;
      }

      id = R.id.wordbook_icon;
      ImageView wordbookIcon = (ImageView) ViewFinder.find(id, rootView);
      if (wordbookIcon == null) {
        break missingId;
      }

      // rootView is cast again here and also passed as dialogRoot, so the constructor receives the
      // same view twice.
      return new DialogWordDefinitionBinding((LinearLayout) rootView, dialogRoot, ukPhonetic,
          ukPronunciation, usPhonetic, usPronunciation, wordDefinition, wordExam, wordOther,
          wordTitle, wordbookIcon);
    }
    // The failure message names the ID in package:id/name form via getResourceName; the null
    // return is reached only if Errors.fail returns.
    Errors.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      return null;
  }
}
