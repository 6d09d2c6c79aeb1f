// Stand-in for the Android support library's RecyclerView: a vertical list that makes and binds a
// row for every adapter item, with no recycling or lazy layout.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ScrollView whose only child is a vertical LinearLayout holding one row per adapter item, in
 * order. A test reaches row i with
 * {@code ((ViewGroup) recyclerView.getChildAt(0)).getChildAt(i)}; that view is the itemView of the
 * row's ViewHolder.
 *
 * setAdapter and adapter.notifyDataSetChanged() (re)build the rows at once: row i's holder comes
 * from onCreateViewHolder(this, 0) the first time and is then kept, and onBindViewHolder(holder, i)
 * runs for every row; rows past getItemCount() are removed. getLayoutPosition() of a holder is its
 * row's index. Listeners the app sets on a row's views work as on any view.
 *
 * The layout manager, fixed-size flag and item animator are stored only: rows are always a vertical
 * list. Item decorations draw over the rows.
 */
public class RecyclerView extends ScrollView {

    /** Arranges rows; rows here are always laid out as a vertical list. */
    public abstract static class LayoutManager {
    }

    /** Animates row changes; rows here change without animation. */
    public abstract static class ItemAnimator {
    }

    /** Draws over the RecyclerView after its rows were drawn. */
    public abstract static class ItemDecoration {

        /**
         * Canvas coordinates are those of the scrolled content: the rows layout,
         * parent.getChildAt(0), sits at its own getLeft() / getTop().
         */
        public void onDraw(Canvas canvas, RecyclerView parent) {
        }
    }

    /** Holds the views of one row. */
    public abstract static class ViewHolder {

        public final View itemView;
        private int position = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** The index of this holder's row, or -1 while it is not in a list. */
        public final int getLayoutPosition() {
            return position;
        }
    }

    /** Supplies the rows: how many, how to make a row's holder and how to fill it. */
    public abstract static class Adapter<VH extends ViewHolder> {

        private final List<RecyclerView> recyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /** Rebuilds the rows of every RecyclerView showing this adapter, at once. */
        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
                recyclerView.bindRows();
            }
        }
    }

    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private ItemAnimator itemAnimator;
    private boolean hasFixedSize;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }

    public void setItemAnimator(ItemAnimator animator) {
        this.itemAnimator = animator;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidate();
    }

    public void setAdapter(Adapter<?> newAdapter) {
        if (adapter != null) {
            adapter.recyclerViews.remove(this);
        }
        for (ViewHolder holder : holders) {
            holder.position = -1;
        }
        holders.clear();
        rows.removeAllViews();
        adapter = newAdapter;
        if (adapter != null) {
            adapter.recyclerViews.add(this);
            bindRows();
        }
    }

    @SuppressWarnings("unchecked")
    private void bindRows() {
        Adapter<ViewHolder> rowAdapter = (Adapter<ViewHolder>) adapter;
        int count = rowAdapter == null ? 0 : rowAdapter.getItemCount();
        while (holders.size() > count) {
            ViewHolder extra = holders.remove(holders.size() - 1);
            extra.position = -1;
            rows.removeView(extra.itemView);
        }
        for (int i = 0; i < count; i++) {
            ViewHolder holder;
            if (i < holders.size()) {
                holder = holders.get(i);
            } else {
                // Always view type 0; the library passes getItemViewType(position), which this
                // adapter lacks.
                holder = rowAdapter.onCreateViewHolder(this, 0);
                holders.add(holder);
                rows.addView(holder.itemView);
            }
            holder.position = i;
            rowAdapter.onBindViewHolder(holder, i);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The library calls onDraw before drawing the rows, so rows paint over it; here
        // decorations are drawn after them, on top.
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this);
        }
    }
}
