/*
 * Generic callback that receives the long-pressed item of type T.
 */
package tech.zallavex.studyplayer.presentation.ui.activity.Interface;

public interface OnLongClickListener <T>{
    void onLongClick(T t);
}
