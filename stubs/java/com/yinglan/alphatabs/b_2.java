/*
 * Stand-in for com.yinglan.alphatabs.b_2 of the AlphaTabs library (not served by any registry
 * here): the tab listener under its short name, overridden as a(tabNum).
 */
package com.yinglan.alphatabs;

public abstract class b_2 implements OnTabChangedListner {

    public abstract void a(int tabNum);

    @Override
    public void onTabSelected(int tabNum) {
        a(tabNum);
    }
}
