/*
 * Shows the second-level material categories of one top category in a list and drives a right-side
 * fragment from the chosen row. loadCategories requests listAllLittleKind with the top category as
 * y02. The reply replaces the categories list, which the inner adapter shares. refreshSelection
 * then passes the selected row's y01 code to the right fragment's refreshByFlag and stores it in
 * ApiUrls.currentLittleKind, or sends "999" when the list is empty. The adapter reads
 * selectedPosition to highlight a row; a row tap changes it and setTopCategory resets it.
 */
package com.ixlavex.xjtech.activity.materialgt3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
     * Starts at ApiUrls.defaultBigKind until setTopCategory replaces it.
     */
    private String topCategory = ApiUrls.defaultBigKind;
    private int pageIndex = 0;
    /**
     * Index into categories of the highlighted row. It must stay below categories.size() whenever
     * the list isn't empty, because refreshSelection indexes with it.
     */
    private int selectedPosition = 0;
    private List<InquiryBean> categories = new ArrayList<>();
    private ClassificationAdapter classificationAdapter;
    /**
     * Looked up again on every refreshSelection call.
     */
    private BigListRightGo right;
    /**
     * Refers to the most recent fragment whose initView ran.
     */
    public static BigListLeftGo instance;
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        instance = this;
        // onDestroyView uses unbinder, so initView must run before the view is destroyed.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_left;
    }

    @Override
    protected void initData() {
        loadCategories();
    }

    /**
     * 加载分类的数据(小)
     */
    private void loadCategories() {

        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.materialPath);
        request.add("actionType", "listAllLittleKind");
        request.add("y02", topCategory);
        System.out.println("----------------增购材料二级分类url--"+request.getCacheKey());
        // The what value 1 routes the reply to the category branch of responseCallback, which
        // ignores any other value.
        RequestManager.getInstance().add(getActivity(), 1, request, responseCallback, false, true);
    }
    /**
     * 设置接口中的当前顶级分类
     */
    public void setTopCategory(String topCatId) {
        System.out.println("------顶部大类的简介"+topCatId);
        this.topCategory = topCatId;

        // A new top category replaces the list, so the selection goes back to the first row. The
        // old list is emptied at once: the host's refreshSelection right after then sends "999"
        // and notifies the adapter, and asks for none of the old category's materials.
        this.selectedPosition = 0;
        categories.clear();
        loadCategories();
    }

    /**
     * 刷新选择之后的小类
     */
    public void refreshSelection() {

         // A fragment with id personStoreRightGo must be found and must be a BigListRightGo, or
         // the cast or the calls below fail.
         right = (BigListRightGo)getFragmentManager().findFragmentById(R.id.personStoreRightGo);
        if (categories.size() != 0) {
            // Example: with rows whose y01 codes are "a" and "b" and selectedPosition 1, "b" goes
            // to currentLittleKind and to the right fragment.
            String titleTwo = categories.get(selectedPosition).shortTwo;
            categories.get(selectedPosition).getTitleTwo();
            ApiUrls.currentLittleKind = titleTwo;
            right.refreshByFlag(titleTwo);
        } else {
            // An empty list sends "999", and currentLittleKind keeps its previous value.
            right.refreshByFlag("999");
        }

        if (classificationAdapter != null) {
            // Redraws the rows so the highlight follows selectedPosition.
            classificationAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 请求回调的监听
     */
    HttpCallback<String> responseCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // A reply that comes after the page has left its screen finds no view to fill.
            if (getView() == null || getActivity() == null) {
                return;
            }
            if (what == 1) {
                JSONObject object;
                try {
                    // The adapter holds this same list object, so clearing and refilling it is
                    // enough for notifyDataSetChanged. A failed status or a parse error leaves the
                    // list empty, and the right side is then emptied after the catch.
                    categories.clear();
                    if (classificationAdapter != null) {
                        classificationAdapter.notifyDataSetChanged();
                    }
                    // response.get() is the reply body. A body that isn't a JSON object throws
                    // JSONException, which is caught below.
                    object = new JSONObject(response.get());
                    // status must be the string "1". Any other value shows a toast, and a missing
                    // status key throws and is caught below.
                    if ("1".equals(object.getString("status"))) {
                        // "data" as the text "null" means no categories. The right side is then
                        // emptied after the catch.
                        if (!object.getString("data").equals("null")) {
                            JSONArray array = object.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                InquiryBean category = new InquiryBean();
                                // Each element needs y02, lid and y01. A missing key throws and
                                // stops the loop, and the rows already added stay, so the
                                // empty-list refresh after the catch doesn't run.
                                category.titleTwo = array.getJSONObject(i).getString("y02");//用来显示的
                                category.lidTwo = array.getJSONObject(i).getString("lid");
                                category.shortTwo = array.getJSONObject(i).getString("y01");//用来获取右侧名字的
                                categories.add(category);
                            }
                            // An empty array throws JSONException here. It is caught below, and
                            // refreshSelection runs after the catch.
                            ApiUrls.currentLittleKind = array.getJSONObject(0).getString("y02");
                            System.out.println("------初始值获取的小类简称"+ApiUrls.currentLittleKind);
                            //判断刷新
                            if (classificationAdapter == null && listview != null) {
                                classificationAdapter = new ClassificationAdapter(getActivity(), categories);
                                listview.setAdapter(classificationAdapter);
                                listview.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                              listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                  @Override
                                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                      // position is the tapped row index, which is also the index
                                      // into categories.
                                      selectedPosition = position;
                                      refreshSelection();
                                  }
                              });
                            } else {
                                classificationAdapter.notifyDataSetChanged();
                            }
                            // refreshSelection replaces the currentLittleKind set just above with
                            // the selected row's y01 code before the right side is refreshed.
                            refreshSelection();
                        }
                    } else {
                        ToastUtils.show(getActivity(), "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This needs an adapter, so a first load that finds no categories sends nothing to
                // the right side.
                if (categories.isEmpty() && classificationAdapter != null) {
                    refreshSelection();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            if (getView() == null || getActivity() == null) {
                return;
            }
            // Only a toast is shown; the list and the right side stay as they were.
            ToastUtils.show(getActivity(), "连接超时");
        }
    };

    /**
     * Reads the outer selectedPosition, so a row's highlight changes only when
     * notifyDataSetChanged redraws it.
     */
    private class ClassificationAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        /**
         * The same list object as the fragment's categories field, so changes there show on the
         * next redraw.
         */
        private List<InquiryBean> categories;

        public ClassificationAdapter(Context context, List<InquiryBean> categories) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.categories = categories;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ClassificationViewHolder classificationViewHolder = null;
            if (view == null) {
                classificationViewHolder = new ClassificationViewHolder();
                view = inflater.inflate(R.layout.item_classification_left, null, false);
                classificationViewHolder.nameText = view.findViewById(R.id.classificationlableTv);
                classificationViewHolder.dividerView = view.findViewById(R.id.classificationlableTvView2);
                classificationViewHolder.badgeText = view.findViewById(R.id.cationAbleTv);
                view.setTag(classificationViewHolder);
            } else {
                classificationViewHolder = (ClassificationViewHolder) view.getTag();
            }

            classificationViewHolder.nameText.setText(categories.get(position).getTitleTwo());
            classificationViewHolder.nameText.setSingleLine();
            classificationViewHolder.nameText.setEllipsize(TextUtils.TruncateAt.END);
            classificationViewHolder.dividerView.setVisibility(View.VISIBLE);

            if (position == selectedPosition) {
                // The selected row gets the primary colour and a visible badge.
                classificationViewHolder.nameText.setTextColor(getResources().getColor(R.color.colorPrimary));
                classificationViewHolder.badgeText.setVisibility(View.VISIBLE);
            } else {
                classificationViewHolder.nameText.setTextColor(getResources().getColor(R.color.gray_normal));
                // INVISIBLE keeps the badge's space, so rows keep the same layout whether selected
                // or not.
                classificationViewHolder.badgeText.setVisibility(View.INVISIBLE);
            }
            return view;
        }

        class ClassificationViewHolder {
            public TextView nameText;
            public View dividerView;
            public TextView badgeText;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears listview through the binding made in initView.
        unbinder.unbind();
    }
}
