/*
 * Draws a filled bar of a given colour and height under every list item except the last, reserving
 * its space in getItemOffsets and painting it in onDraw.
 */
package tech.zallavex.studyplayer.presentation.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecorator extends RecyclerView.ItemDecoration {
  private Paint paint = new Paint();
  private int dividerHeight;

  public DividerItemDecorator(Context context, int color, int height) {
    paint.setColor(color);
    paint.setStyle(Paint.Style.FILL);
    dividerHeight = height;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);

    // An item gets the bottom offset only if its position is before the last one, so with 5 items
    // positions 0 to 3 get it; a holder without a position reports NO_POSITION (-1), which also
    // passes the check.
    RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
    int itemPosition = holder != null ? holder.getAbsoluteAdapterPosition() : RecyclerView.NO_POSITION;
    if (itemPosition < parent.getAdapter().getItemCount() - 1) {
      outRect.bottom = dividerHeight;
    }
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    onDraw(c, parent);

    final int left = parent.getPaddingLeft();
    final int right = parent.getWidth() - parent.getPaddingRight();

    // Each bar spans the padded width, from the child's bottom edge down dividerHeight pixels,
    // inside the gap reserved by getItemOffsets.
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
      int itemPosition = holder != null ? holder.getAbsoluteAdapterPosition() : RecyclerView.NO_POSITION;
      if (itemPosition < parent.getAdapter().getItemCount() - 1) {
        final int top = child.getBottom();
        final int bottom = top + dividerHeight;
        c.drawRect(left, top, right, bottom, paint);
      }
    }
  }
}
