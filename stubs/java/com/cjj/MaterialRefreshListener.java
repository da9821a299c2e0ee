/*
 * Stand-in for com.cjj.MaterialRefreshListener of the MaterialRefreshLayout library (not served by
 * any registry here), written from its callers. The layout calls a(...) on pull-to-refresh and
 * b(...) on load-more; callers override either those names or onRefresh / onRefreshLoadMore.
 */
package com.cjj;

public abstract class MaterialRefreshListener {

    /** Pull to refresh: hands on to onRefresh unless overridden. */
    public void a(MaterialRefreshLayout materialRefreshLayout) {
        onRefresh(materialRefreshLayout);
    }

    /** Pull up to load more: hands on to onRefreshLoadMore unless overridden. */
    public void b(MaterialRefreshLayout materialRefreshLayout) {
        onRefreshLoadMore(materialRefreshLayout);
    }

    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
    }

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
