/*
 * Compound view that inflates a Material text-field layout into itself and exposes hint, error,
 * text and input-type access on it.
 */
package tech.zallavex.studyplayer.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tech.zallavex.studyplayer.R;

public class InputView extends LinearLayout {
    private TextInputLayout textInputLayout;
    private TextInputEditText editText;

    public InputView(Context context) {
        super(context);
        init(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Both constructors call this. The layout must contain the textInputLayout and editText ids;
     * otherwise the fields stay null and every accessor throws NullPointerException.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_input, this, true);

        textInputLayout = findViewById(R.id.textInputLayout);
        editText = findViewById(R.id.editText);
    }

    public void setHint(String hint) {
        textInputLayout.setHint(hint);
    }

    public void setError(String error) {
        textInputLayout.setError(error);
    }

    /**
     * Passing null removes the error text set by setError.
     */
    public void clearError() {
        textInputLayout.setError(null);
    }

    /**
     * Returns a String snapshot of the editable contents.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }
}
