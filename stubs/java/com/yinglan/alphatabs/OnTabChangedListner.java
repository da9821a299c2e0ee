/*
 * Stand-in for com.yinglan.alphatabs.OnTabChangedListner of the AlphaTabs library (not served by
 * any registry here), written from its callers: told which tab the user tapped.
 */
package com.yinglan.alphatabs;

public interface OnTabChangedListner {
    void onTabSelected(int tabNum);
}
