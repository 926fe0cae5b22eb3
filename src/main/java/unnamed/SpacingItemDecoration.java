package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import tech.zallavex.studyplayer.R;

/**
 * The app's item decoration of the resource list (ResourceGroupActivity), written from its one
 * caller: a gap of recycler_view_spacer_height between the rows.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingItemDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.recycler_view_spacer_height);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // every row but the first is set apart from the row above it
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = spacing;
        }
    }
}
