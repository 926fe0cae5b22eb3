/*
 * Wraps the platform AlertDialog.Builder in a fluent builder that also carries text, button and
 * background styling. Title and message colors are fixed into text spans when setTitle or
 * setMessage runs. Button colors and the window background are applied later, by a show listener
 * that create() attaches. show() builds a fresh dialog through create() and displays it, and
 * getDialog() and dismiss() act on whichever dialog was built most recently.
 */
package tech.zallavex.studyplayer.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import tech.zallavex.studyplayer.R;

public class CustomAlertDialog {

    /**
     * Keeps styling in its own fields and passes content and buttons straight to the wrapped
     * platform builder; every setter returns this so calls can be chained.
     */
    public static class Builder {

        private Context context;
        /**
         * Null until create() or show() runs, and replaced by each later call to either, so
         * getDialog() and dismiss() only ever see the latest dialog.
         */
        private AlertDialog dialog;
        private AlertDialog.Builder builder;

        private int titleColor = Color.BLACK;
        private int messageColor = Color.BLACK;
        private int positiveButtonColor = Color.BLACK;
        private int negativeButtonColor = Color.BLACK;
        private int neutralButtonColor = Color.BLACK;
        private int backgroundColor;
        /**
         * Holds a drawable resource id, not a color; it becomes the window background when the
         * dialog is shown.
         */
        private int backgroudDrawable;

        private float cornerRadius = 32f;

        public Builder(Context context) {
            this.context = context;
            builder = new AlertDialog.Builder(context);
            backgroundColor = context.getColor(R.color.background_white);
            backgroudDrawable = R.drawable.rounded_whitepress_ground;
        }

        /**
         * The current titleColor is fixed into a span covering the whole string, so setTitleColor
         * must be called before setTitle; a later color change leaves the title as it was.
         */
        public Builder setTitle(String title) {
            SpannableString spannableTitle = new SpannableString(title);
            spannableTitle.setSpan(new ForegroundColorSpan(titleColor), 0, spannableTitle.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setTitle(spannableTitle);
            return this;
        }

        /**
         * The same ordering rule as setTitle applies, because messageColor is fixed into the span
         * at this point.
         */
        public Builder setMessage(String message) {
            SpannableString spannableMessage = new SpannableString(message);
            spannableMessage.setSpan(new ForegroundColorSpan(messageColor), 0, spannableMessage.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setMessage(spannableMessage);
            return this;
        }

        /**
         * Button colors are applied in the show listener rather than here, so the button color
         * setters may come before or after this call.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNeutralButton(text, listener);
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setMessageColor(int color) {
            this.messageColor = color;
            return this;
        }

        public Builder setPositiveButtonColor(int color) {
            this.positiveButtonColor = color;
            return this;
        }

        /**
         * Expects a drawable resource id whatever the parameter is called; it is passed to
         * setBackgroundDrawableResource when the dialog is shown.
         */
        public Builder setbackgroudDrawable(int color) {
            this.backgroudDrawable = color;
            return this;
        }

        public Builder setNegativeButtonColor(int color) {
            this.negativeButtonColor = color;
            return this;
        }

        public Builder setNeutralButtonColor(int color) {
            this.neutralButtonColor = color;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setCornerRadius(float radius) {
            this.cornerRadius = radius;
            return this;
        }

        /**
         * Styling runs in a show listener because AlertDialog buttons and window content are only
         * available once the dialog is shown.
         */
        public AlertDialog create() {
            dialog = builder.create();
            // Set custom background
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // Set button colors
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(positiveButtonColor);
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(negativeButtonColor);
                    dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(neutralButtonColor);

                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setColor(backgroundColor);

                    // Set corner radius
                    gradientDrawable.setCornerRadius(cornerRadius);

                    // The window background is taken from the drawable resource
                    getDialog().getWindow().setBackgroundDrawableResource(backgroudDrawable);
                }
            });
            return dialog;
        }

        public AlertDialog getDialog() {
            return dialog;
        }

        /**
         * Each call builds a new dialog from the same platform builder instead of reusing an
         * earlier one.
         */
        public void show() {
            dialog = create();
            dialog.show();
        }

        /**
         * Requires that create() or show() has already run; before that, dialog is null.
         */
        public void dismiss() {
            dialog.dismiss();
        }
    }
}
