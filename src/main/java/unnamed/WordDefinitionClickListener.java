package unnamed;

import android.view.View;

import tech.zallavex.studyplayer.presentation.ui.dialog.WordDefinitionDialog;

/** R8-merged click lambdas of WordDefinitionDialog: 0 = word-book toggle, 1 = UK and 2 = US pronunciation. */
public final class WordDefinitionClickListener implements View.OnClickListener {
    private final WordDefinitionDialog dialog;
    private final int kind;

    public WordDefinitionClickListener(WordDefinitionDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                WordDefinitionDialog.toggleWordbook(dialog, v);
                break;
            case 1:
                WordDefinitionDialog.playUkPronunciation(dialog, v);
                break;
            case 2:
                WordDefinitionDialog.playUsPronunciation(dialog, v);
                break;
            default:
                break;
        }
    }
}
