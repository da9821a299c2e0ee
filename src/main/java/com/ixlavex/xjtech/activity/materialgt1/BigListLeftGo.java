/*
 * Shows the second-level classes of the current top class in a left-hand list and drives the
 * right-hand BigListRightGo panel. initData sends an HTTP request tagged with what code 1. The
 * callback rebuilds classList from the JSON reply, attaches the adapter on the first reply after
 * each view creation, and calls refreshRightPanel. refreshRightPanel passes the selected class's
 * short name, or "999" for an empty list, to the right fragment. selectedIndex is shared by the
 * click listener, the adapter's highlight and refreshRightPanel, and switchTopClass resets it
 * before starting a new load.
 */
package com.ixlavex.xjtech.activity.materialgt1;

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

    private ClassificationAdapter classAdapter;
    Unbinder unbinder;
    /**
     * Set in initView to the most recently created fragment, giving other code a static handle to
     * it.
     */
    public static BigListLeftGo instance;
    private BigListRightGo rightFragment;

    /**
     * Sent as the y02 parameter; it starts at ApiUrls.defaultBigKind and is replaced by
     * switchTopClass.
     */
    private String topClass = ApiUrls.defaultBigKind;
    private int pendingIndex = 0;
    /**
     * Index into classList of the highlighted row, read by the adapter and by refreshRightPanel.
     */
    private int selectedIndex = 0;
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<InquiryBean> classList = new ArrayList<>();

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        instance = this;
        // The binder is kept so onDestroyView can release the list view.
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_left;
    }

    @Override
    protected void initData() {
        loadSubClasses();
    }

    private void loadSubClasses() {
        // Asks the kind servlet for the little kinds under topClass; what code 1 routes the reply
        // to the only branch the callback handles.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.kindServletPath);
        request.add("actionType", "listAllLittleKind");
        request.add("y02", topClass);
        System.out.println("----------------零购二级分类url--" + request.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 1, request, callback, false, true);
    }


    /**
     * Resets the highlight to the first row, because the old index may not exist in the new list,
     * and empties the old list, so that the host's refreshRightPanel right after sends "999" (and
     * notifies the adapter) rather than the old first class. Then it reloads.
     */
    public void switchTopClass(String topClassName) {
        System.out.println("------零购顶部大类的简介" + topClassName);
        this.topClass = topClassName;
        selectedIndex = 0;
        classList.clear();
        loadSubClasses();
    }


    /**
     * 刷新右边面板数据
     */
    public void refreshRightPanel() {
        // Looked up by id on every call, so the right fragment must be present in this
        // FragmentManager whenever this runs.
        rightFragment = (BigListRightGo) getFragmentManager().findFragmentById(R.id.personStoreRightGo);
        if (classList.size() != 0) {
            // Example: with three classes and selectedIndex 1, the second bean's shortTwo, its y01
            // value, is stored in ApiUrls.currentLittleKind and passed to the right panel.
            String fristPartKind = classList.get(selectedIndex).shortTwo;
            String secondPartKind = classList.get(selectedIndex).getTitleTwo();
            ApiUrls.currentLittleKind = fristPartKind;
            rightFragment.reloadData(fristPartKind);
        } else {
            rightFragment.reloadData("999");
        }
        if (classAdapter != null) {
            // Redraws the rows so the highlight follows selectedIndex.
            classAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Clearing the adapter makes the next reply after the view is recreated build a fresh
        // adapter and listener for the new ListView, since the callback checks for null.
        classAdapter = null;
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
                    // Emptied before parsing, so a failed status or a parse error leaves the list
                    // empty and the finally block redraws it blank.
                    classList.clear();
                    JSONObject jsonObject = new JSONObject(response.get());
                    if ("1".equals(jsonObject.getString("status"))) {
                        // When data is the text null, the list stays empty and the right panel is
                        // not refreshed; an empty array instead reaches refreshRightPanel, which
                        // sends "999".
                        if (!jsonObject.getString("data").equals("null")) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                InquiryBean bean = new InquiryBean();
                                // y02 becomes the row label, lid is kept as lidTwo, and y01
                                // becomes shortTwo, the value later sent to the right panel.
                                bean.titleTwo = array.getJSONObject(i).getString("y02");
                                bean.lidTwo = array.getJSONObject(i).getString("lid");
                                bean.shortTwo = array.getJSONObject(i).getString("y01");
                                classList.add(bean);
                            }
                            //这里是显示右边面板的数据

                            if (array.length() > 0) {
                                ApiUrls.currentLittleKind = array.getJSONObject(0).getString("y02");
                            }
                            System.out.println("------零购初始值获取的小类简称" + ApiUrls.currentLittleKind);
                            // The adapter and click listener are created on the first response
                            // after each view creation. Later responses just notify, since the
                            // adapter wraps classList itself.
                            if (classAdapter == null && listview != null) {
                                classAdapter = new ClassificationAdapter(getActivity(), classList);
                                listview.setAdapter(classAdapter);
                                // Single choice mode only marks one row as chosen; the colors come
                                // from selectedIndex in getView.
                                listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Stored before refreshRightPanel, which both reloads the
                                        // right panel for this row and redraws the list to move
                                        // the highlight.
                                        selectedIndex = position;
                                        refreshRightPanel();
                                    }
                                });
                            } else if (classAdapter != null) {
                                classAdapter.notifyDataSetChanged();
                            }
                            refreshRightPanel();
                        }
                    } else {
                        ToastUtils.show(getActivity(), "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after a parse error, so the list always redraws to match whatever
                    // classList holds now.
                    if (classAdapter != null) {
                        classAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Same guard as onSucceed: with no view or activity left, no toast is shown.
            if (getView() == null || getActivity() == null) {
                return;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };


    /***
     * 自定义Adapter
     **/
    private class ClassificationAdapter extends BaseAdapter {
        /**
         * This is classList itself, so notifyDataSetChanged is enough after the fragment refills
         * it.
         */
        private List<InquiryBean> items;
        private LayoutInflater inflater;

        public ClassificationAdapter(Context context, List<InquiryBean> items) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Rows have no stable id of their own, so the position is used.
            return i;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_classification_left, null, false);
                viewHolder.labelText = (TextView) convertView.findViewById(R.id.classificationlableTv);
                viewHolder.divider = convertView.findViewById(R.id.classificationlableTvView2);
                viewHolder.countText = (TextView) convertView.findViewById(R.id.cationAbleTv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.labelText.setText(items.get(position).getTitleTwo());

            //单行显示
            viewHolder.labelText.setSingleLine(); // 设为单行
            // One line with a trailing ellipsis keeps long class names from making a row taller.
            viewHolder.labelText.setEllipsize(TextUtils.TruncateAt.END); // 超出部分省略

            viewHolder.divider.setVisibility(View.VISIBLE);
            // The selected row gets the primary color and shows countText; the others turn gray
            // and hide it with INVISIBLE, which keeps its space so every row keeps the same
            // layout.
            if (position == selectedIndex) {
                viewHolder.labelText.setTextColor(getResources().getColor(R.color.colorPrimary));
                viewHolder.countText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.labelText.setTextColor(getResources().getColor(R.color.gray_normal));
                viewHolder.countText.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            public TextView labelText, countText;
            public View divider;
        }


    }

}
