/*
 * Routes a view click to the onCloseClick handler of one of two adapter view holders, picked by
 * the kind value fixed at construction.
 */
package tech.zallavex.studyplayer.presentation.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ClickDispatcher implements View.OnClickListener {
  public final int kind;
  public final RecyclerView.ViewHolder holder;

  public ClickDispatcher(RecyclerView.ViewHolder holder, int kind) {
    this.kind = kind;
    this.holder = holder;
  }

  @Override
  public final void onClick(View v) {
    int kind = this.kind;
    RecyclerView.ViewHolder holder = this.holder;
    // Kind 0 goes to ResourceGroupAdapterV; any other value goes to ResourceRecommendAdapterV, so
    // the holder must be of the matching type or the cast throws ClassCastException.
    switch (kind) {
      case 0:
        ResourceGroupAdapterV.ViewHolder.onCloseClick((ResourceGroupAdapterV.ViewHolder) holder, v);
        return;
      default:
        ResourceRecommendAdapterV.ViewHolder.onCloseClick((ResourceRecommendAdapterV.ViewHolder) holder, v);
        return;
    }
  }
}
