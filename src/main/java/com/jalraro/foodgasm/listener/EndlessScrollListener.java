package com.jalraro.foodgasm.listener;

import android.widget.AbsListView;

/**
 * ListView twin of EndlessRecyclerOnScrollListener: asks for the next page once the list is
 * scrolled near its end. onLoadMore receives the page number, which starts at 2, and the item
 * count; no further page is asked for until the count grows.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    // The minimum amount of items to have below the current scroll position before loading more.
    private int visibleThreshold = 5;
    private int currentPage = 0;
    // The total number of items after the last load.
    private int previousTotalItemCount = 0;
    // True while waiting for the last requested page.
    private boolean loading = true;

    public EndlessScrollListener() {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A shrunk list (e.g. after a refresh) starts the count again.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                loading = true;
            }
        }
        // A grown list means the last page arrived.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
            currentPage++;
        }
        if (!loading && firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount) {
            loading = true;
            onLoadMore(currentPage + 1, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
