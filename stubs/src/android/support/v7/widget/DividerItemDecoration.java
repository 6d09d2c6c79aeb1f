// Stand-in for the Android support library's DividerItemDecoration: draws a thin line between the
// rows of a RecyclerView.
package android.support.v7.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * The line is the theme's android:listDivider drawable (a light grey line when the theme has none),
 * drawn over the bottom edge of every row but the last. The stand-in RecyclerView's rows are always
 * a vertical list, so the orientation is not used.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.listDivider});
        Drawable themeDivider = a.getDrawable(0);
        a.recycle();
        divider = themeDivider != null ? themeDivider : new ColorDrawable(0x1F000000);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        ViewGroup rows = (ViewGroup) parent.getChildAt(0);
        int height = Math.max(1, divider.getIntrinsicHeight());
        int left = rows.getLeft();
        int right = rows.getRight();
        for (int i = 0; i < rows.getChildCount() - 1; i++) {
            View row = rows.getChildAt(i);
            if (row.getVisibility() == View.GONE) {
                continue;
            }
            // The library adds room below each row for the line; here it overlaps the row.
            int bottom = rows.getTop() + row.getBottom();
            divider.setBounds(left, bottom - height, right, bottom);
            divider.draw(canvas);
        }
    }
}
