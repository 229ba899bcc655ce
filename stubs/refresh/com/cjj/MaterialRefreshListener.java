/*
 * Stand-in for the pull-to-refresh library's listener (com.cjj), which no registry serves: the
 * two calls the app uses.
 */
package com.cjj;

public interface MaterialRefreshListener {
    /** The list was pulled down at its top. */
    void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** The list was pulled up at its end while load more is on. */
    void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout);
}
