/*
 * Stand-in for com.cjj.d of the MaterialRefreshLayout library (not served by any registry here):
 * the refresh listener under its short name, overridden as a(...) for refresh and b(...) for
 * load-more.
 */
package com.cjj;

public abstract class d extends MaterialRefreshListener {
}
