/*
 * Registers itself as its own scroll listener and calls onLoadMore when the last item comes into
 * view. loadingAtCount remembers the item count at the last request, so repeated scroll callbacks
 * at that count fire only once; a larger count arms it again.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks for its next page when it is scrolled to the end, while more may come
 * (setAbleLoadMode); one request at a time: the next is asked for after the list changes.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener listener;
    private boolean ableLoadMode = true;
    /**
     * -1 matches no real item count, so the first reach of the end always fires.
     */
    private int loadingAtCount = -1;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling setOnScrollListener again from outside replaces this listener and stops loading.
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    /** False once the last page came. */
    public void setAbleLoadMode(boolean able) {
        ableLoadMode = able;
        // Resetting the count lets the current count fire again after loading is re-enabled.
        loadingAtCount = -1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 20 items, first visible 15 and 5 visible, 15 + 5 >= 20, so it fires. It
        // then stays quiet until the count grows, for example to 40.
        if (listener != null && ableLoadMode && totalItemCount > 0 && loadingAtCount != totalItemCount
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadingAtCount = totalItemCount;
            listener.onLoadMore();
        }
    }
}
