/*
 * Shows a paged list of materials for the current small category and project, and lets the user
 * add a typed quantity of one row to a static order list. initData asks for page 1 and sets up
 * pull-to-refresh and load-more; each of these reloads after a 3-second delay. Every list reply
 * goes through requestCallback, which rebuilds or extends items and hands them to setupAdapter.
 * Tapping a row opens a bottom dialog through showDetailDialog; its detail request comes back
 * through the same callback under code 4 and fills the dialog's views. The typed quantity travels
 * through the static ApiUrls.orderCount together with the useDefaultCount flag, and accepted
 * entries go into ApiUrls.urgentOrderList.
 */
package com.ixlavex.xjtech.activity.materialgt1;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.activity.inquiry.InquiryBean;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.FullyGridLayoutManager;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.adapter.SelectedMediaAdapter;
import com.ixlavex.xjtech.application.BaseFragment;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.ColoredDividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 零购小类对应材料列表，可加入下单清单
 */

public class BigListRightGo extends BaseFragment {
  Unbinder unbinder;
    /**
     * Static handle on the most recently created view of this fragment, set in initView.
     */
    public static BigListRightGo instance;
    /**
     * Activity captured in initView; loadList reads the saved projectCode through it.
     */
    private Context context;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    /**
     * Passed once to setLoadMore in initData; the refresh handlers later set it to true again.
     */
    private boolean loadMore=true;
    private BaseRecyclerAdapter<InquiryBean> adapter;
    private List<InquiryBean> items;

    private int mode= 0;
    /**
     * Index of the last tapped row. It is set on item click and reset to 0 by reloadData.
     */
    private int selectedPosition = 0;
    /**
     * 1-based page asked for by loadList. A page-1 reply replaces items and higher pages append to
     * them. onFailed steps it back by one after a failed list request above page 1.
     */
    private int pageNum = 1;
    private JSONArray dataArray;
    /**
     * Both are set in initView, so every order entry added while this view lives carries the same
     * yyyy-MM-dd date in y08.
     */
    private SimpleDateFormat dateFormat=null;
    private Date currentDate=null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout_right;
    }

    /**
     * initData and setupAdapter read mRecyclerView, mRefreshLayout and mEmpty_IV, so they depend
     * on this bind having run. The date used for order entries is fixed at this moment.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        instance=this;
        context=getActivity();
        unbinder= ButterKnife.bind(this, view);

        long time=System.currentTimeMillis();
        currentDate=new Date(time);
        dateFormat=new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Asks for page 1, then sets up the divider and the refresh listeners. Both listeners wait
     * 3000 ms, start a request and close the spinner at once, without waiting for the reply.
     */
    @Override
    protected void initData() {
        pageNum=1;
        loadList();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new ColoredDividerDecoration(getActivity(),LinearLayoutManager.VERTICAL,1,getResources().getColor(R.color.gray_kaoqin)));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {  //下拉刷新
                // After the delay page 1 is asked for again, and its reply replaces items.
                // notifyDataSetChanged here only redraws the rows already held, since the request
                // is still in flight.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The fragment may have been detached during the 3-second wait;
                        // getActivity() is then null and nothing is done.
                        if (getActivity() == null) {
                            return;
                        }
                        loadMore=true;
                        pageNum = 1;
                        loadList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(),"已刷新");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // 加载更多
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        loadMore=true;
                        // Moving to the next page makes the reply append: after pages 1 and 2 of
                        // 10 rows each, items holds up to 20 rows.
                        pageNum++;
                        loadList();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);

            }
        });
    }
    /**
     * Requests one page of 10 materials, filtered by ApiUrls.currentLittleKind as y19 and the saved
     * projectCode as y17.
     */
    public void loadList() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.materialPath);
        request.add("actionType", "listAllMaterials");
        request.add("pageSize", "10");
        request.add("pageNum", pageNum + "");
        request.add("y19", ApiUrls.currentLittleKind);
        request.add("y17", SpUtils.getString2(context,"projectCode"));
        System.out.println("----------------零购小类对应材料列表未询价url--" + request.getCacheKey());
        // Code 1 routes the reply to the list branch of requestCallback.
        RequestManager.getInstance().add(getActivity(), 1, request, requestCallback, false, true);
    }
    /**
     * One callback serves both requests, told apart by the what code: 1 for a list page from
     * loadList, 4 for a material's detail from showDetailDialog.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // A reply that comes after the page has left its screen finds no view to fill.
            if (getView() == null || getActivity() == null) {
                return;
            }
            switch (what) {
                case 1:  //零购小类对应材料列表未询价
                    try {
                        // items is also created while still null, so a first reply for a later
                        // page still has a list to append to.
                        if(pageNum==1 || items == null){
                            items = new ArrayList<>();
                        }
                        JSONObject jsonObject=new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {  //操作成功
                            // Android's org.json returns the text "null" for a JSON null. In that
                            // case nothing is parsed and the adapter is given the list as it
                            // stands.
                            if (!jsonObject.getString("data").equals("null")) {
                                // Each element becomes one InquiryBean. A missing key makes
                                // getString throw JSONException, which is caught below. Rows
                                // parsed before it stay in items, but setupAdapter is not reached
                                // for this reply.
                                JSONArray dataArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < dataArray.length(); i++) {
                                    InquiryBean inquiryBean = new InquiryBean();
                                    inquiryBean.marLid = dataArray.getJSONObject(i).getString("lid");
                                    inquiryBean.marPicture = dataArray.getJSONObject(i).getString("yw1ay03"); //图片
                                    inquiryBean.marName = dataArray.getJSONObject(i).getString("y02"); //名称
                                    inquiryBean.marUnit = dataArray.getJSONObject(i).getString("y04"); //单位
                                    inquiryBean.marRule = dataArray.getJSONObject(i).getString("y03"); //规格
                                    inquiryBean.marRemain = dataArray.getJSONObject(i).getString("y33"); //剩余数量
                                    inquiryBean.marSupplyPlace = dataArray.getJSONObject(i).getString("yw9y07");
                                    inquiryBean.marBuyState = dataArray.getJSONObject(i).getString("yw9y14");
                                    // Every row starts unchecked. checkboxId and checkboxIdP copy
                                    // lid and y33, the same values as marLid and marRemain.
                                    inquiryBean.checkboxTwo=false;
                                    inquiryBean.checkboxId=dataArray.getJSONObject(i).getString("lid");
                                    inquiryBean.checkboxIdP=dataArray.getJSONObject(i).getString("y33");
                                    items.add(inquiryBean);
                                }
                            }
                            // Also runs when data was null, so page 1 with no data shows an empty
                            // list and the empty view.
                            setupAdapter();
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:  //零购小类对应材料列表详情
                    try {
                        // The detail reply writes into the dialog views that showDetailDialog
                        // looked up, so it relies on that method having assigned them. Only the
                        // first element of data is read.
                        JSONObject jsonObject=new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {  //操作成功
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray dataArray = jsonObject.getJSONArray("data");

                                // The supplier fields below are disabled in showDetailDialog, so
                                // they only display these values.
                                queryNameView.setText(dataArray.getJSONObject(0).getString("yw9y02")); //名称
                                queryRuleView.setText(dataArray.getJSONObject(0).getString("yw9y03")); //规格
                                queryUnitView.setText(dataArray.getJSONObject(0).getString("yw9y04")); //单位
                                queryPriceView.setText(dataArray.getJSONObject(0).getString("yw9y08")); //定价
                                queryTypeView.setText(dataArray.getJSONObject(0).getString("yw9y38")); //类型
                                queryProjectNameView.setText(dataArray.getJSONObject(0).getString("yw10y02")); //项目名称
                                queryProjectPlaceView.setText(dataArray.getJSONObject(0).getString("yw10y57")); //项目地点

                                supplyNameEdit.setText(dataArray.getJSONObject(0).getString("yw60y02")); //供应商名称
                                supplyPeoEdit.setText(dataArray.getJSONObject(0).getString("yw60y01")); //供应商联系人
                                supplyCallEdit.setText(dataArray.getJSONObject(0).getString("yw60y10")); //供应商号码

                                // Kept in a field so the picture click handler can tell whether
                                // there is anything to preview.
                                picturePath=dataArray.getJSONObject(0).getString("yw1ay03");
                                // chinese keeps only the characters in U+4E00 to U+9FA5, and encodedUrl swaps
                                // that run for its percent-encoded form. With UTF-8 as the default
                                // charset, a path ending in 钢筋.jpg becomes one ending in
                                // %E9%92%A2%E7%AD%8B.jpg. picUrl then turns backslashes into forward
                                // slashes.
                                String chinese=(ApiUrls.imageBaseUrl+picturePath).replaceAll("[^\u4e00-\u9fa5]","");
                                String encodedUrl=(ApiUrls.imageBaseUrl+picturePath).replaceAll(chinese,URLEncoder.encode(chinese));
                                String picUrl=encodedUrl.replaceAll("\\\\","/");
                                // With an empty path the launcher icon is shown and selectedMedia
                                // is left unchanged.
                                if (TextUtils.isEmpty(picturePath)) {
                                    Glide.with(getActivity()).load(R.mipmap.ic_launcher).into(queryPictureView);
                                } else {
                                    Glide.with(getActivity()).load(picUrl).into(queryPictureView);
                                    LocalMedia media=new LocalMedia();
                                    media.setPath(picUrl);
                                    // selectedMedia is reduced to this one image, which
                                    // openExternalPreview shows from index 0.
                                    selectedMedia.clear();
                                    selectedMedia.add(media);
                                }

                            }
                        } else {
                            ToastUtils.show(getActivity(), "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            if (getView() == null || getActivity() == null) {
                return;
            }
            // Any failure of either request shows the same toast. The list and the dialog are left
            // as they are; a failed list page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(getActivity(), "连接超时");
        }
    };
    /**
     * Creates the adapter once, on the first reply after the recycler is bound, and wires its
     * layout, empty view and item click. Every later reply only passes items to setItems. convert
     * fills one row per InquiryBean.
     */
    private void setupAdapter(){
        if (adapter == null && mRecyclerView != null) {
            adapter = new BaseRecyclerAdapter<InquiryBean>(getActivity(), items, R.layout.item_had_site_gongdi) {
                @Override
                public void convert(GenericViewHolder holder, final InquiryBean bean,final int position, boolean isSelected) {
                    ((TextView)holder.getView(R.id.adapterUnit)).setText("单位："+bean.marUnit); //单位
                    ((TextView)holder.getView(R.id.adapterName)).setText(bean.marName); //名称
                    ((TextView)holder.getView(R.id.adapterRule)).setText("规格："+bean.marRule); //规格
                    ((TextView)holder.getView(R.id.adapterRemain)).setText("剩余："+ UtilsNetwork.formatToFourDecimals(bean.marRemain)); //剩余数量
                    final TextView adapterJoin=((TextView)holder.getView(R.id.adapterJoin)); //加入下单清单
                    ((TextView)holder.getView(R.id.adapterUnit1)).setText("定价："+bean.marSupplyPlace);
                    ((TextView)holder.getView(R.id.adapterUnit2)).setText(Html.fromHtml("询价："+"<font color = '#ff0000'>￥"+bean.marBuyState+"/"+bean.marUnit+"</font>"));
                    ((TextView)holder.getView(R.id.mingXZ)).setText("下单："); //下单
                    // The quantity field is emptied on every bind, so a recycled row never shows a
                    // count typed into another row.
                    final EditText adapterXPrice=((EditText)holder.getView(R.id.adapterXPrice));
                    adapterXPrice.setText("");
                    final ImageView adapterPic=(ImageView)holder.getView(R.id.adapterPic);
                    // Same encoding of Chinese characters and backslashes as in the detail branch
                    // of requestCallback.
                    String chinese=(ApiUrls.imageBaseUrl+bean.marPicture).replaceAll("[^\u4e00-\u9fa5]","");
                    String encodedUrl=(ApiUrls.imageBaseUrl+bean.marPicture).replaceAll(chinese, URLEncoder.encode(chinese));
                    String picUrl=encodedUrl.replaceAll("\\\\","/");
                    if(TextUtils.isEmpty(bean.marPicture)){
                        Glide.with(getActivity()).load(R.mipmap.ic_launcher).into(adapterPic);
                    }else{
                        Glide.with(getActivity()).load(picUrl).into(adapterPic);
                    }
                    CheckBox adapterCB=((CheckBox)holder.getView(R.id.adapterCB));
                    adapterCB.setChecked(bean.checkboxTwo);
                    // Any edit marks the count as typed and copies the text into the static
                    // ApiUrls.orderCount.
                    adapterXPrice.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            useDefaultCount=false;
                            ApiUrls.orderCount=editable.toString();
                        }
                    });

                    // The row's own field is read again on tap. While useDefaultCount is still
                    // true, the count is forced to "0", which the first check turns away. So a
                    // second tap with no edit after an add or a rejection adds nothing.
                    adapterJoin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            System.out.println("-------e索引"+useDefaultCount+"-------e索引"+position+"---填写数据"+ApiUrls.orderCount+"剩余数量"+bean.marRemain);
                            ApiUrls.orderCount=adapterXPrice.getText().toString();
                            if(useDefaultCount){
                                ApiUrls.orderCount="0";
                            }

                                // The checks run in this order: "0" or "0.0" is rejected, empty or
                                // non-numeric text is rejected, and a count above marRemain is rejected (e.g.
                                // 12 against 10 remaining). Anything else is added. Only the
                                // literal strings "0" and "0.0" count as zero.
                                if(("0".equals(ApiUrls.orderCount))||("0.0".equals(ApiUrls.orderCount))){
                                    // Three branches show the same empty-count toast: zero, empty
                                    // text and non-numeric text. A non-numeric marRemain also
                                    // lands in the third.
                                    ToastUtils.show(getActivity(),"下单数量不能为空");
                                }else{
                                    if(TextUtils.isEmpty(ApiUrls.orderCount)){
                                        ToastUtils.show(getActivity(),"下单数量不能为空");
                                    }else if(!isNumber(ApiUrls.orderCount)||!isNumber(bean.marRemain)){
                                        ToastUtils.show(getActivity(),"下单数量不能为空");
                                    }else if(Double.parseDouble(ApiUrls.orderCount)>Double.parseDouble(bean.marRemain)){
                                        ToastUtils.show(getActivity(),"下单数量不能大于剩余数量");
                                        // Set back to true so that tapping again without editing
                                        // resolves to "0" and is rejected.
                                        useDefaultCount=true;
                                    }else{
                                        // Each accepted add builds a fresh map, so adding the same
                                        // material twice gives two entries.
                                        HashMap map = new HashMap<>();

                                        Random random = new Random();
                                        // nextInt(10000) gives 0 to 9999 and the modulo leaves it
                                        // unchanged, so the id falls in 2900 to 12899; a draw of
                                        // 150 gives 3050.
                                        map.put("id", (random.nextInt(10000) % 10000 + 2900) + "");


                                        map.put("name", bean.marName);
                                    map.put("rule", bean.marRule);
                                    map.put("unit", bean.marUnit);
                                    // price carries marBuyState, the value the row shows after 询价.
                                    map.put("price", bean.marBuyState);
                                    if(("0".equals(ApiUrls.orderCount))||("0.0".equals(ApiUrls.orderCount))){
                                        map.put("count", bean.marRemain);
                                    }else{
                                        map.put("count", ApiUrls.orderCount);
                                    }

                                    map.put("remainCount", bean.marRemain);
                                    map.put("lid", bean.marLid);

                                        map.put("y08", dateFormat.format(currentDate));
                                        map.put("picture", bean.marPicture);  //图片
                                        // The entry goes to the static ApiUrls.urgentOrderList, whose
                                        // lifetime is not tied to this fragment.
                                        ApiUrls.urgentOrderList.add(map);
                                        ToastUtils.show(getActivity(),"已加入下单清单");
                                        // Clearing the field fires this row's watcher, which sets
                                        // useDefaultCount to false. It is set back to true on the
                                        // next line, so the order of these two lines must stay.
                                        adapterXPrice.setText("");
                                        useDefaultCount=true;
                                    }
                                }

                        }
                    });
                }
            };

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setEmptyView(mEmpty_IV);
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    // A row tap copies that row's typed text into ApiUrls.orderCount, marks it as typed and opens
    // the detail dialog for the tapped position.
    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(final RecyclerView parent, View view, final int position) {
            useDefaultCount=false;
            ApiUrls.orderCount=((EditText)view.findViewById(R.id.adapterXPrice)).getText().toString();
            selectedPosition=position;
            showDetailDialog(position);
        }
    });
} else

    {
        // Later replies reuse the adapter and its listeners and only pass the rebuilt or extended
        // list.
        adapter.setItems(items);
    }

}

    /**
     * One flag for all rows. True means the next add tap treats the count as "0". It starts true
     * and is set to false by typing or by a row tap.
     */
    private boolean useDefaultCount=true;
    /**
     * Accepts anything Double.parseDouble takes, such as "12", "0.5" or "1e3". null and
     * non-numeric text give false through the caught exceptions.
     */
    private boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }
    /**
     * The value "999" empties the shown items without a request. Any other value resets the
     * position and reloads page 1.
     */
    public void reloadData(String year) {
            selectedPosition = 0;
            if("999".equals(year)){
                // The adapter exists only after a reply has created items, so this guard also
                // keeps items from being null here.
                if (adapter != null) {
                    items.clear();
                    adapter.setItems(items);
                }
            }else{
                pageNum=1;
                loadList();
            }


    }
    /**
     * Assigned anew each time showDetailDialog builds its dialog, and filled by the code 4 reply.
     */
    private TextView queryNameView,queryRuleView,queryUnitView,queryPriceView,queryTypeView,
            queryProjectNameView,queryProjectPlaceView,queryDownNumView,queryDownTimeView,queryPlanTimeView;
    private EditText supplyNameEdit,supplyPeoEdit,supplyCallEdit;
    private ImageView queryPictureView;
    private AlertDialog dialog;
    /**
     * Builds a bottom dialog and looks up its views into the fields above. It hides three text
     * views, three rows and the picture grid, locks the supplier fields, and asks for the detail
     * of items[number] under code 4. The texts arrive later through requestCallback, and number
     * must be a valid index into items.
     */
    private void showDetailDialog(int number) {
        /*----展示详情 开始----*/
        dialog = new AlertDialog.Builder(getActivity()).create();
        // show() comes before setContentView: AlertDialog builds its own content when first shown,
        // and setting the window's content afterwards replaces it.
        dialog.show();
        android.view.Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_open_detail);
//      底部弹出并设置动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
//      允许弹窗内的输入框弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
//      横向填满屏幕
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The close icon and the closeRelative area both only cancel the dialog.
        ImageView deleteContact=(ImageView)window.findViewById(R.id.deleteContact);
        RelativeLayout saveContact=(RelativeLayout)window.findViewById(R.id.closeRelative);
        TextView topMingZi=(TextView)window.findViewById(R.id.topMingZi);
        topMingZi.setText("材料详细信息");
        queryNameView=(TextView)window.findViewById(R.id.queryName); //名称
        queryRuleView=(TextView)window.findViewById(R.id.queryRule); //规格
        queryUnitView=(TextView)window.findViewById(R.id.queryUnit); //单位
        queryPriceView=(TextView)window.findViewById(R.id.queryPrice); //定价
        TextView pRename=(TextView)window.findViewById(R.id.pRename);
        pRename.setText("确认询价：");
        queryTypeView=(TextView)window.findViewById(R.id.queryType); //类型
        queryProjectNameView=(TextView)window.findViewById(R.id.queryProjectName); //项目名称
        queryProjectPlaceView=(TextView)window.findViewById(R.id.queryProjectPlace); //项目地点
        queryDownNumView=(TextView)window.findViewById(R.id.queryDownNum);
        queryDownTimeView=(TextView)window.findViewById(R.id.queryDownTime);
        queryPlanTimeView=(TextView)window.findViewById(R.id.queryPlanTime); //计划时间
        LinearLayout showL1=(LinearLayout)window.findViewById(R.id.showL1);
        LinearLayout showL2=(LinearLayout)window.findViewById(R.id.showL2);
        LinearLayout showL3=(LinearLayout)window.findViewById(R.id.showL3);
        queryDownNumView.setVisibility(View.GONE);
        queryDownTimeView.setVisibility(View.GONE);
        queryPlanTimeView.setVisibility(View.GONE);
        showL1.setVisibility(View.GONE);
        showL2.setVisibility(View.GONE);
        showL3.setVisibility(View.GONE);
        supplyNameEdit=(EditText)window.findViewById(R.id.querySupplyName); //供应商名称
        supplyPeoEdit=(EditText)window.findViewById(R.id.querySupplyPeo); //供应商联系人
        supplyCallEdit=(EditText)window.findViewById(R.id.querySupplyCall); //供应商号码
        supplyNameEdit.setEnabled(false);
        supplyPeoEdit.setEnabled(false);
        supplyCallEdit.setEnabled(false);
        queryPictureView=(ImageView)window.findViewById(R.id.queryPicture); //图片
        // The picture grid stays hidden, but initPicker still sets it up and asks for the storage
        // permission each time the dialog opens.
        picRecyclerView=(NoScrollRecycleView)window.findViewById(R.id.picRecyclerView);
        picRecyclerView.setVisibility(View.GONE);
        initPicker();
        //发起请求，拿到返回数据，解析，并赋值
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.materialPath);
        request.add("actionType", "detailMaterials");
        request.add("lid", items.get(number).marLid);
        System.out.println("----零购下单-详情列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 4, request, requestCallback, false, true);

        //关闭
        deleteContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        //取消
        saveContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        queryPictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview opens only when the detail reply gave a non-empty path. It shows
                // selectedMedia, which that reply filled.
                if(!TextUtils.isEmpty(picturePath)){
                    PictureSelector.create(getActivity()).themeStyle(pictureStyle).openExternalPreview(0,selectedMedia);
                }

            }
        });

    }
    private String picturePath;
    /**
     * Picker settings read by initPicker and pictureListener: images only, up to 9 picks, and
     * selectedMedia as the shared list of chosen or loaded images.
     */
    private int pictureMode = PictureMimeType.ofImage();
    private SelectedMediaAdapter picAdapter;
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private int maxSelectCount = 9;
    NoScrollRecycleView picRecyclerView;
    private int pictureStyle;
    /**
     * Lays the picture grid out in 3 columns over selectedMedia with a 9-image cap, then asks for
     * write access to external storage. A grant clears the picture library's cache directory, and
     * a denial shows a toast.
     */
    private void initPicker() {
        pictureStyle = R.style.picture_default_style;
        // 图片选择
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        picAdapter = new SelectedMediaAdapter(getActivity(), pictureListener);
        picAdapter.setMedia(selectedMedia);
        picAdapter.setMaxCount(maxSelectCount);
        picRecyclerView.setAdapter(picAdapter);

        // 申请存储权限
        RxPermissions rxPermission = new RxPermissions(getActivity());
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The permission request emits one Boolean for the grant.
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean aBoolean) {
                        if (aBoolean) PictureFileUtils.deleteCacheDirFile(getActivity());
                        else {
                            ToastUtils.show(getActivity(), getString(R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Opens the gallery for 1 to 9 images, with the camera and compression on and selectedMedia
     * preselected. The result is returned under PictureConfig.CHOOSE_REQUEST.
     */
    private SelectedMediaAdapter.OnAddClickListener pictureListener = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            PictureSelector.create(getActivity())
                    .openGallery(pictureMode)
                    .theme(pictureStyle)
                    .maxSelectNum(maxSelectCount)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(false)
                    .enablePreviewAudio(false)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .hideBottomControls(false)
                    .isGif(false)
                    .openClickSound(false)
                    .selectionMedia(selectedMedia)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };
}
