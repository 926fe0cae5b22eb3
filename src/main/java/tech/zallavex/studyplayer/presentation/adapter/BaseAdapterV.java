package tech.zallavex.studyplayer.presentation.adapter;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.Collections;
import java.util.Set;

public interface BaseAdapterV {
    void addAdToPosition(int position, NativeUnifiedADData ad);
    int getItemCount();
    void notifyItemInserted(int position);
    /**
     * Adapters that do not track ad slots report an empty set by default.
     */
    default Set<Integer> getAdPositions() {
        return Collections.emptySet();
    };
}
