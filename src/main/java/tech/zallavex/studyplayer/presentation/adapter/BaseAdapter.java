/*
 * Declares what a list adapter must offer so express ad views can be inserted or removed at
 * positions, and rows counted and refreshed.
 */
package tech.zallavex.studyplayer.presentation.adapter;

import com.qq.e.ads.nativ.NativeExpressADView;

public interface BaseAdapter {
    void addADViewToPosition(int position, NativeExpressADView adView);
    void removeADView(int position, NativeExpressADView adView);
    int getItemCount();
    void notifyItemInserted(int position);
}
