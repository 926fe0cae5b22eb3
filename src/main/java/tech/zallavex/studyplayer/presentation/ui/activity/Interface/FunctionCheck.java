/*
 * Callback with no arguments and no result, run through execute.
 */
package tech.zallavex.studyplayer.presentation.ui.activity.Interface;

public interface FunctionCheck {
    void execute();
}
