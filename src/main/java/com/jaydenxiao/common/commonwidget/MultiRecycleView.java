/*
 * Puts a RecyclerView created in code inside this SwipeRefreshLayout, so the pull gesture and the
 * scroll callback both report to the one listener set later with setOnMutilRecyclerViewListener.
 * Load-more is gated by two flags: loadMoreable is the caller's switch for whether more pages
 * exist, and loadingMore blocks repeat requests while a page is in flight. The caller must call
 * stopRefresh and stopLoadingMore when its request ends, or the spinner stays up and no further
 * page is asked for.
 */
package com.jaydenxiao.common.commonwidget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Vertical list with its own pull to refresh and load-more. Scrolling down to the last item asks
 * for the next page once, until stopLoadingMore re-arms it.
 */
public class MultiRecycleView extends SwipeRefreshLayout {
    private RecyclerView recyclerView;
    private OnMutilRecyclerViewListener listener;
    private boolean loadMoreable = true;
    /**
     * Set just before onLoadMore is called and cleared only by stopLoadingMore.
     */
    private boolean loadingMore;

    public interface OnMutilRecyclerViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public MultiRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // Callers cast the layout manager to LinearLayoutManager.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull made before a listener is set reaches no one.
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only downward scrolls count, so a list too short to scroll never asks for more.
                // With 20 items, the request fires when position 19 becomes the last one visible.
                if (dy > 0 && loadMoreable && !loadingMore && listener != null
                        && layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    loadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnMutilRecyclerViewListener(OnMutilRecyclerViewListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        // This turns off only the pull gesture; load-more is driven by the RecyclerView's scroll
        // listener and keeps working.
        setEnabled(enable);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLoadMoreable(boolean loadMoreable) {
        // Setting this back to true does not clear loadingMore.
        this.loadMoreable = loadMoreable;
    }

    public void stopRefresh() {
        setRefreshing(false);
    }

    public void stopLoadingMore() {
        loadingMore = false;
    }
}
