/*
 * Shows the little kinds of one big kind as a single-choice list and tells the right-hand fragment
 * which one is picked. initData calls loadClassifications, whose reply reaches callback.onSucceed.
 * That method rebuilds items from the "data" array, creates the adapter on the first usable reply,
 * and then calls refreshRight. refreshRight looks up BigListRightGo and passes it the selected
 * row's short name, or "999" when the list is empty. A row click changes selectedPosition and
 * calls refreshRight. setTopCategory resets the selection and reloads. The fragment and the
 * adapter share the same items list, and ApiUrls.littleKind is updated along the way.
 */
package com.ixlavex.xjtech.activity.materialgt2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.inquiry.InquiryBean;
import com.ixlavex.xjtech.application.BaseFragment;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BigListLeftGo extends BaseFragment {

    @BindView(R.id.classificationlableList)
    ListView listview;

    Unbinder unbinder;

    /**
     * Created once, on the first reply whose "data" is not the text "null". It holds the same list
     * object as items, so later replies only need notifyDataSetChanged.
     */
    private ClassificationAdapter adapter;

    private BigListRightGo rightFragment;
    /**
     * Static field that initView points at each new fragment, so it refers to whichever instance
     * ran initView last.
     */
    public static BigListLeftGo instance;
    //待传入的父类别--作为查询的参数(点击大分类y02)
    private String categoryName = ApiUrls.bigKindName;

    private int sequence =  0;

    //左侧listview当前选中项的位置
    private int selectedPosition = 0;

    //左侧list数据集合--对应的右侧listview是selectedPosition所指项的小分类
    private List<InquiryBean> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_left;
    }

    @Override
    protected void initView(final View view, Bundle savedInstanceState) {

        instance = this;
        // Fills listview; the returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

    }

    @Override
    protected void initData() {
        loadClassifications();//初始化加载左侧listview
    }

    private void loadClassifications() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.BASE_URL + ApiUrls.MATERIAL_KIND_URL);
        request.add("actionType", "listAllLittleKind");
        request.add("y02", categoryName);
        System.out.println("----------------新材料二级分类url--"+request.getCacheKey());
        // The tag 1 passed here is the value onSucceed checks before parsing.
        RequestManager.getInstance().add(getActivity(), 1, request, callback, false, true);
    }

    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // A reply that comes after the page has left its screen finds no view to fill.
            if (getView() == null || getActivity() == null) {
                return;
            }
            if (what == 1) {
                try {
                    // Emptied and announced before parsing because the adapter reads this same
                    // list. If the reply then fails to parse, the list stays empty.
                    items.clear();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    JSONObject jsonObject =new JSONObject(response.get());
                    // getString throws JSONException when "status" or "data" is missing; the catch
                    // below only prints it.
                    if("1".equals(jsonObject.getString("status"))){
                        // A JSON null in "data" reads back as the text "null"; then items stays
                        // empty and the right side is not refreshed.
                        if(!jsonObject.getString("data").equals("null")){
                            JSONArray branchListAll=jsonObject.getJSONArray("data");
                            // Every element needs "y02", "lid" and "y01". A missing key throws
                            // partway through, which leaves items partly filled, with no adapter
                            // notify and no right-side refresh.
                            for(int i=0;i<branchListAll.length();i++){
                                InquiryBean item=new InquiryBean();
                                item.titleTwo = branchListAll.getJSONObject(i).getString("y02");
                                item.lidTwo = branchListAll.getJSONObject(i).getString("lid");
                                item.shortTwo = branchListAll.getJSONObject(i).getString("y01");
                                items.add(item);
                            }
                            // An empty array keeps the previous little kind.
                            if (branchListAll.length() > 0)
                                ApiUrls.littleKind = branchListAll.getJSONObject(0).getString("y02");
                            System.out.println("------新材料初始值获取的小类简称"+ApiUrls.littleKind);
                            // listview is null once the bindings are cleared; then no adapter is
                            // made, and the refresh below is skipped too.
                            if (adapter == null && listview != null) {
                                adapter = new ClassificationAdapter(getActivity(), items);
                                listview.setAdapter(adapter);
                                listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);//单选模式
                                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Only the index is stored here; refreshRight reads the
                                        // row and repaints the highlight.
                                        selectedPosition = position;
                                        refreshRight();
                                    }
                                });
                            } else if (adapter != null)
                                adapter.notifyDataSetChanged();
                            // selectedPosition is not reset in this method, so the row sent is the
                            // one at the index already held. Only setTopCategory puts it back to
                            // 0.
                            if (adapter != null)
                                refreshRight();
                        }
                    }else{
                        ToastUtils.show(getActivity(),"请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            if (getView() == null || getActivity() == null) {
                return;
            }
            ToastUtils.show(getActivity(),"连接超时");
        }
    };


    //一级分类
    public void setTopCategory(String category) {
        System.out.println("------新材料顶部大类的简介"+category);
        this.categoryName = category;
        // Reset to the first row, since the new list may be shorter than the old selection index.
        // The old list is emptied, so the host's refreshRight right after sends "999" (and
        // notifies the adapter) rather than the old category's first little kind.
        selectedPosition = 0;
        items.clear();
        // The request is asynchronous, so the right side is refreshed again only when this reply
        // arrives.
        loadClassifications();
    }

    //更新右侧listview
    public void refreshRight() {
        // Looked up again on each call. The fragment with this id must exist in the same fragment
        // manager and be a BigListRightGo.
        rightFragment = (BigListRightGo) getFragmentManager().findFragmentById(R.id.personStoreRightGo);
        if(items.size()!=0){
            // shortTwo comes from "y01". Storing it overwrites the "y02" value onSucceed put in
            // ApiUrls.littleKind. For example, with selectedPosition 2 the third row's "y01" is
            // both stored and sent.
            String simple = items.get(selectedPosition).shortTwo;
            String bName = items.get(selectedPosition).getTitleTwo();
            ApiUrls.littleKind = simple;
            rightFragment.handleRefresh(simple);
        }else{
            // An empty list sends the fixed value "999" instead of a short name.
            rightFragment.handleRefresh("999");
        }
        // The notify makes getView repaint the colours for the new selectedPosition.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private class ClassificationAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<InquiryBean> items;

        public ClassificationAdapter(Context cxt, List<InquiryBean> items) {
            inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids change whenever the list is rebuilt.
            return position;
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new view is inflated only when none is passed in. A reused view
            // brings its holder back through the tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.item_classification_left, null, false);
                viewHolder.label = (TextView)view.findViewById(R.id.classificationlableTv);
                viewHolder.indicator = view.findViewById(R.id.classificationlableTvView2);
                viewHolder.countLabel = (TextView)view.findViewById(R.id.cationAbleTv);
                view.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) view.getTag();

            viewHolder.label.setText(items.get(position).getTitleTwo());
            viewHolder.label.setSingleLine();
            viewHolder.label.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.indicator.setVisibility(View.VISIBLE);
            // The selected row is drawn in the primary colour with countLabel shown. Other rows
            // are gray, and INVISIBLE keeps countLabel's space so the row widths match.
            if(position==selectedPosition){
                viewHolder.label.setTextColor(getResources().getColor(R.color.colorPrimary));
                viewHolder.countLabel.setVisibility(View.VISIBLE);
            }else{
                viewHolder.label.setTextColor(getResources().getColor(R.color.gray_normal));
                viewHolder.countLabel.setVisibility(View.INVISIBLE);
            }
            return view;
        }

        class ViewHolder {
            public TextView label;
            public View indicator;
            public TextView countLabel;
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls listview; a second unbind would throw.
        unbinder.unbind();
    }


}
