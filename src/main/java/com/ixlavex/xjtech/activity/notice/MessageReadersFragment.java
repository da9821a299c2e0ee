/*
 * Shows the readers of the notice currently open in NotifiDetailsActivity, using the parent
 * fragment's adapter and card layout; the activity's static readUsers list is read once, when the
 * view is built.
 */
package com.ixlavex.xjtech.activity.notice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlavex.xjtech.R;

/**
 * The second receivers tab: those who have read the notice (NotifiDetailsActivity.readUsers),
 * in the rows of MessageFragment.
 */
public class MessageReadersFragment extends MessageFragment {

    /**
     * Returns a fresh fragment with no arguments set.
     */
    public static MessageReadersFragment newInstance(String title) {
        return new MessageReadersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_simple_card, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list is handed over only here, so readUsers should already hold the readers when
        // this page's view is created.
        recyclerView.setAdapter(new MyAdapter(NotifiDetailsActivity.readUsers));
        return view;
    }
}
