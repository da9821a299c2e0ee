/*
 * Stand-in for com.cjj.MaterialRefreshListener of the MaterialRefreshLayout library (not served by
 * any registry here), written from its callers. The layout calls onRefresh(...) on pull-to-refresh
 * and onRefreshLoadMore(...) on load-more.
 */
package com.cjj;

public abstract class MaterialRefreshListener {

    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
    }

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
