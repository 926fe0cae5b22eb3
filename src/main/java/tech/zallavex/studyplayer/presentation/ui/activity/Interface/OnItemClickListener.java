/*
 * Generic callback that receives the clicked item of type T.
 */
package tech.zallavex.studyplayer.presentation.ui.activity.Interface;

public interface OnItemClickListener<T> {
    void onItemClick(T t);
}
