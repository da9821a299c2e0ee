/*
 * Shows a grid of shortcut icons whose entries come from a server reply. onResume and updateFilter
 * send a request that carries the stored person and project codes plus a selected code, and the
 * shared callback fills items and the parallel arrays from the reply's data array. buildItems
 * picks an icon for each returned code. IconAdapter then draws each entry, shows pending-count
 * badges for six codes, and starts one activity per code on tap. Requests use what value 4, and
 * the callback ignores any other value.
 */
package com.ixlavex.xjtech.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.audit.InquiryAuditActivity;
import com.ixlavex.xjtech.activity.borrow.BorrowFormActivity;
import com.ixlavex.xjtech.activity.borrow.InvoiceListActivity;
import com.ixlavex.xjtech.activity.buysend.BuySendActivity;
import com.ixlavex.xjtech.activity.chasebao.ChaseBaoActivity;
import com.ixlavex.xjtech.activity.chasebao.ChaseBaoSHActivity;
import com.ixlavex.xjtech.activity.danju.DanJuAuditActivity;
import com.ixlavex.xjtech.activity.expense.ExpenseInputActivity;
import com.ixlavex.xjtech.activity.fenbao.SingleBaoActivity;
import com.ixlavex.xjtech.activity.fenbao.SingleBaoSHActivity;
import com.ixlavex.xjtech.activity.givem.GiveMoneyActivity;
import com.ixlavex.xjtech.activity.gobuy.PlaceGBMainActivity;
import com.ixlavex.xjtech.activity.goodaudit.GoodAuditActivity;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.inquiry.MarketInquiryActivity;
import com.ixlavex.xjtech.activity.newma.NewMaSHActivity;
import com.ixlavex.xjtech.activity.newma.ProjectPayTotal;
import com.ixlavex.xjtech.activity.person.ManageSupplyActivity;
import com.ixlavex.xjtech.activity.person.WorkPersonActivity;
import com.ixlavex.xjtech.activity.purchar.PurchaseOrderActivity;
import com.ixlavex.xjtech.activity.quota.QuotaDownActivity;
import com.ixlavex.xjtech.activity.writein.WriteInActivity;
import com.ixlavex.xjtech.activity.zongbao.TotalBaoActivity;
import com.ixlavex.xjtech.activity.zongbao.TotalBaoSHActivity;
import com.ixlavex.xjtech.application.BaseFragment;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.NoScrollGridView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDepRight extends BaseFragment {
    /**
     * Set by initView and released in onDestroyView, so onDestroyView requires initView to have
     * run first.
     */
    Unbinder unbinder;
    public static final String TITLE_ARG = "title";
    @BindView(R.id.gridV1)
    NoScrollGridView gridV1;

    /**
     * Overwritten with this on every initView, so it refers to the most recently bound fragment;
     * nothing in this class resets it.
     */
    public static FragmentDepRight instance;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dep_new_right;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view, Bundle bundle) {
        instance = this;
        // Binding fills gridV1; before this runs, and again after onDestroyView unbinds, gridV1 is
        // null.
        unbinder = ButterKnife.bind(this, view);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requests the icons on every resume, using the code held in
        // ApiUrls.selectedBigLeftCode rather than one passed in.
        requestSmallIcon(ApiUrls.selectedBigLeftCode);
    }

    /**
     * The title is only stored in the arguments under TITLE_ARG; nothing in this class reads it
     * back.
     */
    public static FragmentDepRight newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(TITLE_ARG, title);
        FragmentDepRight fragment = new FragmentDepRight();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    // "999" (the left list is empty) empties the grid instead of requesting again
    public void updateFilter(String code) {
        if ("999".equals(code)) {
            if (adapter != null) {
                // The adapter holds the same list object as items, so this redraws the grid empty.
                items.clear();
                adapter.setItems(items);
            }
            return;
        }
        // Any code other than 999 is sent as is, and the reply replaces the grid's entries.
        requestSmallIcon(code);
    }

    public void requestSmallIcon(String code) {
        // The person and project codes are read from SpUtils storage through the current activity,
        // and the selected code travels as d08.
        Request<String> req = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.smallIconPath);
        req.add("actionType", "smallIcon");
        req.add("d01", SpUtils.getString2(getActivity(), "personCode"));
        req.add("d08", code);
        req.add("yw10lid", SpUtils.getString2(getActivity(), "projectCode"));
        System.out.println("----------------小图标显示权限url--" + req.getCacheKey());

        // Queued with what 4, the only value onSucceed acts on, so this number and that check must
        // change together.
        RequestManager.getInstance().add(getActivity(), 4, req, callback, false, true);
    }

    /**
     * Pending counts copied from each successful reply and read by getView when it sets badges;
     * they keep their last values when a request fails or the status is not 1.
     */
    private int purchaseOrder = 0;
    private int zeroMaterialApprove;
    private int materialApprove;
    private int fixedOrderApprove;
    private int materialOrderApprove;
    private int invoicesApprove;
    /**
     * Shared by every request this fragment sends; onSucceed rebuilds items, the arrays and the
     * adapter from the reply, while onFailed only shows a toast and leaves the grid as it was.
     */
    HttpCallback<String> callback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            if (what != 4) {
                return;
            }
            // The views are gone once onDestroyView has unbound them.
            if (gridV1 == null) {
                return;
            }
            try {
                // Cleared first because buildItems only appends; without this, each reply would
                // add its entries after the previous reply's.
                if (items != null) {
                    items.clear();
                }
                // The reply text must parse as a JSON object; text that does not, or any missing
                // key read below, throws JSONException, which is only printed, leaving items
                // already cleared and the adapter unchanged.
                JSONObject res = new JSONObject(response.get());
                System.out.println("-------------请求请求" + res.toString());
                // An empty object reply skips everything below, so the list stays cleared and the
                // counters keep their old values.
                if (TextUtils.isEmpty(res.toString()) || res.toString() == null || "null".equals(res.toString()) || "{}".equals(res.toString())) {
                } else {
                    if ("1".equals(res.getString("status"))) {
                        // The six counters are read in this order; if one key is missing, getInt
                        // throws, the counters before it keep their new values and the rest keep
                        // their old ones.
                        purchaseOrder = res.getInt("purchaseOrder");
                        zeroMaterialApprove = res.getInt("zeroMaterialApprove");
                        materialApprove = res.getInt("materialApprove");
                        fixedOrderApprove = res.getInt("fixedOrderApprove");
                        materialOrderApprove = res.getInt("materialOrderApprove");
                        invoicesApprove = res.getInt("invoicesApprove");
                        // When data reads as the text null, no array is parsed, so the adapter and
                        // the grid's visibility stay as they were.
                        if (!res.getString("data").equals("null")) {
                            JSONArray jsonArray = res.getJSONArray("data");
                            // Fresh arrays sized to the reply, e.g. length 3 for three entries;
                            // icons stays all null here and is filled by buildItems.
                            titles = new String[jsonArray.length()];
                            codes = new String[jsonArray.length()];
                            icons = new Integer[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element's d04 becomes the shown title and its d03 the code
                                // that picks the icon, badge and destination.
                                titles[i] = jsonArray.getJSONObject(i).getString("d04");
                                codes[i] = jsonArray.getJSONObject(i).getString("d03");
                            }
                            buildItems();
                            // A new adapter is built on every reply with data, wrapping the same
                            // items list that buildItems just filled; an empty data array gives an
                            // empty but visible grid.
                            adapter = new IconAdapter(getActivity(), items);
                            gridV1.setAdapter(adapter);
                            gridV1.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The grid is shown again by the next successful reply that carries data.
                        gridV1.setVisibility(View.GONE);
                        ToastUtils.show(getActivity(), "请求失败");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            ToastUtils.show(getActivity(), "连接超时");
        }

    };
    /**
     * Null until the first reply with data arrives, which is why updateFilter checks it before
     * clearing.
     */
    private IconAdapter adapter;

    /**
     * Parallel arrays in which index i of titles, codes and icons describes the same grid entry;
     * buildItems relies on all three having the same length.
     */
    private String[] titles = null;
    private String[] codes = null;
    private Integer[] icons = null;
    /**
     * The one list shared with IconAdapter: the fragment clears and refills it, and the adapter
     * reads it, so changes show once the grid is redrawn.
     */
    private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();


    // Maps each returned code to its icon and appends the entries to items
    private List<Map<String, Object>> buildItems() {
        // Walks the arrays in reply order, so the grid order matches the data array, and matches
        // codes case-sensitively, making 5B and 5a different entries. For codes [2a, 3b], icons
        // becomes [icon_dep4, icon_dep9] and two maps are appended. A code that none of the checks
        // matches leaves icons[i] null, and its map is still appended with a null image.
        for (int i = 0; i < titles.length; i++) {
            if (codes[i].equals("1a")) {
                icons[i] = R.mipmap.icon_dep1;
            }
            if (codes[i].equals("1b")) {
                icons[i] = R.mipmap.icon_dep2;
            }
            if (codes[i].equals("1c")) {
                icons[i] = R.mipmap.icon_dep3;
            }
            if (codes[i].equals("2a")) {
                icons[i] = R.mipmap.icon_dep4;
            }
            if (codes[i].equals("2c")) {
                icons[i] = R.mipmap.icon_dep5;
            }
            if (codes[i].equals("2b")) {
                icons[i] = R.mipmap.icon_dep6;
            }
            if (codes[i].equals("2d")) {
                icons[i] = R.mipmap.icon_dep7;
            }
            if (codes[i].equals("2e")) {
                icons[i] = R.mipmap.icon_dep8;
            }
            if (codes[i].equals("3a")) {
                icons[i] = R.mipmap.icon_dep11;
            }
            if (codes[i].equals("3b")) {
                icons[i] = R.mipmap.icon_dep9;
            }
            if (codes[i].equals("3c")) {
                icons[i] = R.mipmap.icon_dep10;
            }
            if (codes[i].equals("4a")) {
                icons[i] = R.mipmap.icon_dep12;
            }
            if (codes[i].equals("4b")) {
                icons[i] = R.mipmap.icon_dep13;
            }
            if (codes[i].equals("4c")) {
                icons[i] = R.mipmap.icon_dep14;
            }
            if (codes[i].equals("4d")) {
                icons[i] = R.mipmap.icon_dep15;
            }
            if (codes[i].equals("5B")) {
                icons[i] = R.mipmap.icon_dep16;
            }
            if (codes[i].equals("6a")) {
                icons[i] = R.mipmap.icon_dep22;
            }
            if (codes[i].equals("6c")) {
                icons[i] = R.mipmap.icon_dep19;
            }
            if (codes[i].equals("6g")) {
                icons[i] = R.mipmap.icon_dep17;
            }
            if (codes[i].equals("6b")) {
                icons[i] = R.mipmap.icon_dep20;
            }
            if (codes[i].equals("6d")) {
                icons[i] = R.mipmap.icon_dep23;
            }
            if (codes[i].equals("6e")) {
                icons[i] = R.mipmap.icon_dep21;
            }
            if (codes[i].equals("6f")) {
                icons[i] = R.mipmap.icon_dep18;
            }
            if (codes[i].equals("7a")) {
                icons[i] = R.mipmap.icon_dep24;
            }
            if (codes[i].equals("3e")) {
                icons[i] = R.mipmap.icon_dep25;
            }
            if (codes[i].equals("5a")) {
                icons[i] = R.mipmap.icon_dep26;
            }
            // getView reads back the keys image, text and textCode; textCode also selects the
            // badge counter and the activity started on tap.
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("image", icons[i]);
            item.put("text", titles[i]);
            item.put("textCode", codes[i]);
            items.add(item);
        }

        // Returns the fragment's own list; the callback ignores the return value and uses items
        // directly.
        return items;
    }

    /**
     * Inner adapter over the maps built by buildItems, so it can read the fragment's counters and
     * start activities through the fragment.
     */
    private class IconAdapter extends BaseAdapter {
        private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        private Context context;

        public IconAdapter(Context context, List<Map<String, Object>> items) {
            this.context = context;
            // Keeps the caller's list object, so the list created in the field initialiser is
            // dropped at once.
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
            return position;
        }

        @Override
        public View getView(final int position, View convertview, ViewGroup parent) {
            ViewHolder holder;
            // A view is inflated only when the grid has none to reuse; a reused view brings its
            // ViewHolder in its tag, so the lookups by id happen once per view.
            if (convertview == null) {
                holder = new ViewHolder();
                convertview = LayoutInflater.from(this.context).inflate(R.layout.gridview_icon2name, null);
                holder.image = (ImageView) convertview.findViewById(R.id.home_image);
                holder.text = (TextView) convertview.findViewById(R.id.home_text);
                holder.layout = (RelativeLayout) convertview.findViewById(R.id.linearTotal);
                holder.badge = (TextView) convertview.findViewById(R.id.tv_jiaoBiao);
                convertview.setTag(holder);
            } else {
                holder = (ViewHolder) convertview.getTag();
            }
            // The image value is an R.mipmap resource id that Glide loads into the cell.
            Glide.with(getActivity()).load(items.get(position).get("image")).into(holder.image);
            holder.text.setText(items.get(position).get("text").toString());

            // Only these entries show a pending-count badge
            switch (items.get(position).get("textCode").toString()) {
                case "2a": {
                    // The case label and the item's own code are always equal here, so setBadge
                    // shows or hides the badge by the counter alone.
                    setBadge("2a", items.get(position).get("textCode").toString(), holder.badge, materialOrderApprove);
                    break;
                }
                case "2b": {
                    setBadge("2b", items.get(position).get("textCode").toString(), holder.badge, fixedOrderApprove);
                    break;
                }
                case "2c": {
                    setBadge("2c", items.get(position).get("textCode").toString(), holder.badge, zeroMaterialApprove);
                    break;
                }
                case "3b": {
                    setBadge("3b", items.get(position).get("textCode").toString(), holder.badge, purchaseOrder);
                    break;
                }
                case "6c": {
                    setBadge("6c", items.get(position).get("textCode").toString(), holder.badge, invoicesApprove);
                    break;
                }
                case "6g": {
                    setBadge("6g", items.get(position).get("textCode").toString(), holder.badge, materialApprove);
                    break;
                }
            }

            // A new listener is set on every getView call and replaces the one a reused cell
            // carried; it captures this call's position and reads that entry's textCode only when
            // tapped.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each code starts one activity with no extras, and a code with no branch does
                    // nothing on tap. 2c, 2d and 2e start PlaceGBMainActivity classes from three
                    // other packages, not the one imported for 2a.
                    if ("2a".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), PlaceGBMainActivity.class));
                    } else if ("2b".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), QuotaDownActivity.class));
                    } else if ("2c".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), com.ixlavex.xjtech.activity.materialgt1.PlaceGBMainActivity.class));
                    } else if ("2d".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), com.ixlavex.xjtech.activity.materialgt2.PlaceGBMainActivity.class));
                    } else if ("2e".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), com.ixlavex.xjtech.activity.materialgt3.PlaceGBMainActivity.class));
                    } else if ("3a".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), MarketInquiryActivity.class));
                    } else if ("3b".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), PurchaseOrderActivity.class));
                    } else if ("3c".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), ManageSupplyActivity.class));
                    } else if ("3e".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), BuySendActivity.class));
                    } else if ("4a".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), WriteInActivity.class));
                    } else if ("4b".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), ExpenseInputActivity.class));
                    } else if ("4c".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), BorrowFormActivity.class));
                    } else if ("4d".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), GiveMoneyActivity.class));
                    } else if ("5B".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), WorkPersonActivity.class));
                    } else if ("6a".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), InquiryAuditActivity.class));
                    } else if ("6b".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), GoodAuditActivity.class));
                    } else if ("6c".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), DanJuAuditActivity.class));
                    } else if ("1a".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), TotalBaoActivity.class));
                    } else if ("1b".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), SingleBaoActivity.class));
                    } else if ("1c".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), ChaseBaoActivity.class));
                    } else if ("6d".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), TotalBaoSHActivity.class));
                    } else if ("6e".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), SingleBaoSHActivity.class));
                    } else if ("6f".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), ChaseBaoSHActivity.class));
                    } else if ("6g".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), NewMaSHActivity.class));
                    } else if ("7a".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), InvoiceListActivity.class));
                    } else if ("5a".equals(items.get(position).get("textCode").toString())) {
                        startActivity(new Intent(getActivity(), ProjectPayTotal.class));
                    }
                }
            });
            return convertview;
        }

        /**
         * Replaces the list and redraws; updateFilter passes the fragment's own items, so there it
         * only triggers the redraw after the clear.
         */
        public void setItems(List<Map<String, Object>> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        /**
         * Holds the four child views of one grid cell, found once when the cell is inflated.
         */
        public class ViewHolder {
            public ImageView image;
            public TextView text;
            public RelativeLayout layout;
            public TextView badge;
        }
    }

    // Shows the count on the badge (capped at "99+") when the codes match, hides it otherwise or when zero
    private void setBadge(String code, String itemCode, TextView textView, int count) {
        Log.d("sdsadasdsa", code + "         " + itemCode + "           " + count);
        if (code.equals(itemCode)) {
            // A negative count is neither zero nor above 99, so it is shown as is, e.g. -2.
            if (count == 0) {
                textView.setVisibility(View.GONE);
            } else {
                // Only counts above 99 are capped: 150 and 100 read 99+, while 99 and 7 read as
                // their numbers.
                if (count > 99) {
                    textView.setText("99+");
                } else {
                    textView.setText(count + "");
                }
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
