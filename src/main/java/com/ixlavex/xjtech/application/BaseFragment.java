/*
 * Runs a page's setup in a fixed order: inflate, initView, initData, then mark the view as
 * created. Both onResume and setUserVisibleHint lead into showFirstTime, which fires
 * onFirstVisible once per fragment instance, and only when the view exists, the page is resumed
 * and its visible hint is true.
 */
package com.ixlavex.xjtech.application;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A tab page. Its layout is inflated from getLayoutId() and handed to initView, then initData
 * loads its data; onFirstVisible runs once, the first time the page is shown to the user (a pager's
 * page when it is selected), for pages that load only then.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * True between onCreateView and onDestroyView, so onFirstVisible never runs before the views
     * exist.
     */
    private boolean viewCreated;
    /**
     * Never reset, so a view rebuilt after onDestroyView does not trigger onFirstVisible a second
     * time.
     */
    private boolean shownOnce;

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected void initData() {
    }

    protected void onFirstVisible() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view, savedInstanceState);
        // initData runs after initView, so subclasses can use the views they bound there.
        initData();
        viewCreated = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showFirstTime();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may set the hint before the fragment is resumed; in that case onResume does the
        // check instead.
        if (isResumed()) {
            showFirstTime();
        }
    }

    private void showFirstTime() {
        // Example: a pager's second page is resumed with the hint false, so nothing runs; when the
        // user swipes to it the hint turns true, isResumed holds, and onFirstVisible runs once.
        if (viewCreated && !shownOnce && getUserVisibleHint()) {
            shownOnce = true;
            onFirstVisible();
        }
    }

    /**
     * The host screen's loading dialog (BaseActivity.showLoading / hideLoading).
     */
    public void showLoading() {
        ((BaseActivity) getActivity()).showLoading();
    }

    public void hideLoading() {
        // An answer may come back after the page has left its screen.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a later hint change cannot fire onFirstVisible while there is no view.
        viewCreated = false;
    }
}
