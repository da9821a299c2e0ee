package com.ixlavex.xjtech.activity.notice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlavex.xjtech.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MessageFragment extends Fragment {
    private String title;
    List<String> list=new ArrayList<>();

    /**
     * The title is stored in a plain field of the new fragment.
     */
    public static MessageFragment newInstance(String title) {
        MessageFragment fm = new MessageFragment();
        fm.title = title;
        return fm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so layout params on the root of fr_simple_card are not
        // applied.
        View view = inflater.inflate(R.layout.fr_simple_card, null);

        RecyclerView recyclerView = ((RecyclerView) view.findViewById(R.id.recyclerView));
            list.add("");
            list.add("");
            list.add("");
            list.add("");
        // The rows come from the static list NotifiDetailsActivity.unreadUsers, passed as the list
        // itself. What it holds when this view is created is what appears.
        MyAdapter adapter = new MyAdapter(NotifiDetailsActivity.unreadUsers);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }
    /**
     * Shows each string in the name view of an item_message row.
     */
    public class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private Context context;
        public void setContext(Context context){
            this.context = context;
        }

        public MyAdapter(List<String> data) {
            super(R.layout.item_message, data);

        }
        @Override
        protected void convert(BaseViewHolder helper, final String item) {
            setItemText(helper, item);
        }

        protected void setItemText(BaseViewHolder helper, final String item) {
            helper.setText(R.id.name, item);

        }

    }
}
