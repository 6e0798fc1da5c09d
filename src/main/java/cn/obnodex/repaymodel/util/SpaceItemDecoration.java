package cn.obnodex.repaymodel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing around each item (px) and optional divider lines drawn in the gaps between items.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /** setDivider mode bit: lines between rows. */
    private static final int ROWS = 1;
    /** setDivider mode bit: lines between columns. */
    private static final int COLUMNS = 2;

    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    private float thickness;
    private int mode;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect padding = new Rect();

    /**
     * Offsets in px on each side of every item.
     */
    public SpaceItemDecoration(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    /**
     * thickness in px; mode 1: lines between rows (lists), 3: between rows and columns (grids).
     */
    public void setDivider(float thickness, int color, int mode) {
        this.thickness = thickness;
        this.mode = mode;
        paint.setColor(color);
    }

    /**
     * Insets (dp) of the divider lines: left/right for row lines, top/bottom for column lines.
     */
    public void setDividerPadding(Context context, int left, int right, int top, int bottom) {
        float density = context.getResources().getDisplayMetrics().density;
        padding.set((int) (left * density), (int) (top * density), (int) (right * density), (int) (bottom * density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (thickness <= 0) {
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if ((mode & ROWS) != 0 && position >= spanCount) {
                float y = child.getTop() - (top + bottom) / 2f;
                c.drawRect(child.getLeft() - left + padding.left, y - thickness / 2,
                        child.getRight() + right - padding.right, y + thickness / 2, paint);
            }
            if ((mode & COLUMNS) != 0 && position % spanCount != 0) {
                float x = child.getLeft() - (left + right) / 2f;
                c.drawRect(x - thickness / 2, child.getTop() - top + padding.top,
                        x + thickness / 2, child.getBottom() + bottom - padding.bottom, paint);
            }
        }
    }
}
