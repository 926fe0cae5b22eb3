package tech.zallavex.studyplayer.presentation.adapter;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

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

    /**
     * Drops the position of an ad whose row has left the list and moves the later ad positions up
     * by one. A position that held no ad changes nothing.
     */
    static void removeAdPosition(Set<Integer> adPositions, int position) {
        if (!adPositions.remove(position)) {
            return;
        }
        TreeSet<Integer> shifted = new TreeSet<>();
        for (int p : adPositions) {
            shifted.add(p > position ? p - 1 : p);
        }
        adPositions.clear();
        adPositions.addAll(shifted);
    }
}
