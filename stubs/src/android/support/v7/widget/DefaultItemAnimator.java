// Stand-in for the Android support library's DefaultItemAnimator: rows of the stand-in RecyclerView
// change without animation, so this does nothing.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {

    public DefaultItemAnimator() {
    }
}
