/*
 * Callback that reports a switch's new state as the boolean isOpen.
 */
package tech.zallavex.studyplayer.presentation.ui.activity.Interface;

public interface SwitchStateListener {
    void onSwitchStateChanged(boolean isOpen);
}
