/*
 * Shows a project's ordered materials as a checkable list, tracks which rows the user selects, and
 * opens a bottom dialog with one material's details and picture. loadItems resets the selection
 * maps and posts request 1, and responseCallback parses the reply into items, which setupAdapter
 * either builds an adapter for or hands to the existing one. A tap on a row's item_BBB area flips
 * its check flag, updates selectedIds and selectedSupplies, and reports the selected lids and
 * their y39 values to the host activity through FragmentInteraction. An item click opens
 * showDetailDialog, which posts request 4; the reply fills the dialog's views, so those views must
 * be assigned before the request is sent. Pull-to-refresh reloads the list and clears the
 * selection.
 */
package com.ixlavex.xjtech.activity.purchar;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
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
import com.ixlavex.xjtech.utils.DividerDecoration;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragPoSite extends BaseFragment
{
    /**
     * Set in initView to the fragment whose view was created last; the row click handler writes
     * the selection maps through it.
     */
    public static FragPoSite instance;
    Unbinder binder;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    public List<InquiryBean> items;
    private BaseRecyclerAdapter<InquiryBean> itemAdapter;
    private EditText spareEdit;
    private FragmentInteraction listener;
    /**
     * Only ever set to 0 in this class, after a refresh or load-more body finishes; being static,
     * it is one value shared by every instance.
     */
    public static int refreshState = 0;//当前是否刷新
    @BindView(R.id.line_linear_CL)
    LinearLayout line_linear_CL;
    @BindView(R.id.line_long_CL2)
    View line_long_CL2;
    @BindView(R.id.gdTwo1)
    TextView gdTwo1;
    @BindView(R.id.gdTwo2)
    TextView gdTwo2;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    private boolean reloadPending = true;
    /**
     * Bound to the looper of the thread that constructs the fragment; onDestroyView drops any
     * delayed bodies still queued on it.
     */
    private final Handler refreshHandler = new Handler();
    private AlertDialog detailDialog;
    /**
     * Detail dialog views, reassigned from the new layout each time showDetailDialog runs; the
     * reply to request 4 writes into whichever set was assigned last.
     */
    private TextView nameView, ruleView, unitView, priceView, priceDView, priceXView, typeView, projectNameView, projectPlaceView,
            downNumView, downTimeView, planTimeView;
    private EditText supplyNameEdit, supplyPeoEdit, supplyCallEdit;
    private ImageView pictureView;
    /**
     * Picture path from the last detail reply; when it is empty the dialog shows the launcher icon
     * and a tap on the picture does nothing.
     */
    private String pictureUrl;
    private NoScrollRecycleView picRecyclerView;
    private SelectedMediaAdapter picAdapter;
    /**
     * Reset to 1 on refresh and raised by one on each load-more.
     */
    public int pageNumber = 1;
    /**
     * Keys and values are both the row's lid, so each lid appears at most once.
     */
    public JSONObject selectedIds;//用来存储选中的条目主键lid
    /**
     * Keyed by the same lid with the row's y39 value, or the default "1", as value; entries are
     * put and removed together with selectedIds so both maps hold the same keys.
     */
    public JSONObject selectedSupplies;//用来存储采购条目中的零供信息
    public JSONObject orderDetails;
    public JSONObject orderExtras;
    /**
     * Key under which newInstance stores the title in the fragment's arguments.
     */
    public final static String ARG_TITLE = "title";

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_layout_right;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState)
    {
        instance = this;
        // The Unbinder is released in onDestroyView; the @BindView fields are usable only between
        // these two points.
        binder = ButterKnife.bind(this, view);
    }

    @Override
    protected void initData()
    {
        // Uses views bound in initView, so it needs that binding to have happened first.
        line_long_CL2.setVisibility(View.VISIBLE);//显示一条类似表头的内容
        line_linear_CL.setVisibility(View.VISIBLE);//显示一条类似表头的内容
        gdTwo1.setText("数量");
        gdTwo2.setText("单价");
        // Sends the first list request; the adapter is created only when its reply reaches
        // responseCallback.
        loadItems();
        // Turns off pull-up loading on the refresh layout.
        mRefreshLayout.setLoadMore(false);
        mRecyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener()
        {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout)
            {
                // The reload body waits 3000 ms before running; the refresh indicator stays until
                // finishRefresh at its end.
                refreshHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        reloadPending = true;
                        pageNumber = 1;
                        // Only posts the request; items and the adapter are replaced when
                        // responseCallback handles the reply, so the notify below redraws the rows
                        // currently held.
                        loadItems();
                        if (itemAdapter != null)
                        {
                            itemAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(getActivity(), "已刷新");
                        // Clears the check flags and tells the activity that nothing is selected.
                        // The selection maps were already replaced by loadItems.
                        setAllChecked(false);//刷新后把已经选中的条目复位
                        listener.updateSelection("", "");
                        refreshState = 0;//记录当前刷新状态为停止刷新
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout)
            {
                // Same flow as a refresh, except pageNumber is raised and finishRefreshLoadMore
                // ends the indicator.
                refreshHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        reloadPending = true;
                        pageNumber++;
                        loadItems();
                        if (itemAdapter != null)
                        {
                            itemAdapter.notifyDataSetChanged();
                        }
                        setAllChecked(false);//加载完之后把已经选中的条目复位
                        refreshState = 0;//记录当前刷新状态为停止刷新
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    public static FragPoSite newInstance(String title)
    {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        FragPoSite fragment = new FragPoSite();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Drops queued refresh bodies, which would otherwise touch unbound views and the listener
        // after the view is gone.
        refreshHandler.removeCallbacksAndMessages(null);
        binder.unbind();
    }

    /**
     * Each call starts from empty selection maps, so any earlier selection is forgotten even
     * before the reply arrives.
     */
    public void loadItems()
    {
        //每次加载列表数据的时候重新建立存储lid的容器
        selectedIds = new JSONObject();
        selectedSupplies = new JSONObject();//采购时将对应的零供信息也记录下
        orderDetails = new JSONObject();
        orderExtras = new JSONObject();
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.servicePath);
        request.add("actionType", "listAllProjectOrder");//工地:工程项目单下料信息
        // Project key read through SpUtils under the name projectCode.
        request.add("projectLID", SpUtils.getString2(getActivity(), "projectCode"));
        request.add("pageSize", "10000");
        request.add("pageNum", "1");
        System.out.println("----------------下单材料url--" + request.getCacheKey());
        // Request code 1 makes responseCallback treat the reply as the material list.
        RequestManager.getInstance().add(getActivity(), 1, request, responseCallback, false, true);
    }

    /**
     * Shared callback for both requests: what 1 is the list from loadItems and what 4 is one
     * material's details from showDetailDialog; other codes are ignored on success.
     */
    HttpCallback<String> responseCallback = new HttpCallback<String>()
    {
        @Override
        public void onSucceed(int what, Response<String> response)
        {
            if (what == 1)
            {
                try
                {
                    // The request always asks for page 1 with up to 10000 rows, so each reply
                    // replaces the list, a pull-up's too.
                    items = new ArrayList<>();//第一页时先把list清空
                    JSONObject object = new JSONObject(response.get());
                    // Any status other than the string "1" only shows a failure toast, and
                    // setupAdapter is not called for that reply.
                    if ("1".equals(object.getString("status")))
                    {
                        // The server sends the text "null" for an empty result. In that case no
                        // rows are added and the adapter is given the list as it stands.
                        if (!object.getString("data").equals("null"))
                        {
                            JSONArray jsonArray = object.getJSONArray("data");
                            for (int j = 0; j < jsonArray.length(); j++)
                            {
                                InquiryBean bean = new InquiryBean();
                                // getString throws JSONException when a row lacks a field; the
                                // exception is only printed, so the adapter is not updated for
                                // that reply.
                                bean.marLid = jsonArray.getJSONObject(j).getString("lid");
                                bean.marName = jsonArray.getJSONObject(j).getString("y03");
                                bean.marUnit = jsonArray.getJSONObject(j).getString("y05");
                                bean.marRule = jsonArray.getJSONObject(j).getString("y04");
                                bean.marDownNum = jsonArray.getJSONObject(j).getString("y07");//下单数量
                                bean.marDownTime = jsonArray.getJSONObject(j).getString("dateoforder");
                                bean.marPurPrice = jsonArray.getJSONObject(j).getString("y40");
                                bean.marBuyState = jsonArray.getJSONObject(j).getString("y41");
                                // An empty y39 falls back to "1", both for the flag shown in the
                                // row and for the value sent with a selection.
                                if (TextUtils.isEmpty(jsonArray.getJSONObject(j).getString("y39")))
                                {//没有零供信息时使用默认值
                                    bean.itemContent = "1";
                                    bean.checkboxIdP = "1";
                                } else
                                {
                                    bean.itemContent = jsonArray.getJSONObject(j).getString("y39");
                                    bean.checkboxIdP = jsonArray.getJSONObject(j).getString("y39");
                                }
                                // Every row starts unchecked, matching the selection maps that
                                // loadItems emptied.
                                bean.checkboxTwo = false;
                                bean.checkboxId = jsonArray.getJSONObject(j).getString("lid");
                                bean.isCheck = false;
                                // The row's index as text; the click handler uses it to find this
                                // bean again.
                                bean.itemId = j + "";
                                items.add(bean);
                            }
                        }
                        setupAdapter();
                    } else
                    {
                        ToastUtils.show(getActivity(), "请求失败");
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            } else if (what == 4)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(response.get());
                    if ("1".equals(jsonObject.getString("status")))
                    {
                        if (!jsonObject.getString("data").equals("null"))
                        {
                            // Only the first element of data is used for the dialog.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            nameView.setText(jsonArray.getJSONObject(0).getString("y03"));
                            ruleView.setText(jsonArray.getJSONObject(0).getString("y04"));
                            unitView.setText(jsonArray.getJSONObject(0).getString("y05"));
                            priceView.setText(jsonArray.getJSONObject(0).getString("y40"));
                            priceDView.setText(jsonArray.getJSONObject(0).getString("y40"));
                            priceXView.setText(jsonArray.getJSONObject(0).getString("y41"));
                            // typeView repeats the unit field y05, and both priceView and
                            // priceDView show y40.
                            typeView.setText(jsonArray.getJSONObject(0).getString("y05"));
                            projectNameView.setText(jsonArray.getJSONObject(0).getString("by02"));
                            projectPlaceView.setText(jsonArray.getJSONObject(0).getString("y57"));
                            downNumView.setText(jsonArray.getJSONObject(0).getString("y07"));
                            downTimeView.setText(jsonArray.getJSONObject(0).getString("y16"));
                            planTimeView.setText(jsonArray.getJSONObject(0).getString("y08"));
                            supplyNameEdit.setText(jsonArray.getJSONObject(0).getString("cy02"));
                            supplyPeoEdit.setText(jsonArray.getJSONObject(0).getString("y01"));
                            supplyCallEdit.setText(jsonArray.getJSONObject(0).getString("y10"));
                            pictureUrl = jsonArray.getJSONObject(0).getString("yw1ay03");
                            String fullUrl = ApiUrls.fileUrl + pictureUrl;
                            //只对地址中的中文部分做URL编码
                            String reg = "[^\u4e00-\u9fa5]";
                            // Deleting every character outside U+4E00–U+9FA5 leaves just the
                            // Chinese characters joined together; for a URL whose only Chinese run
                            // is 图片 this yields "图片".
                            String toEncodeURL = fullUrl.replaceAll(reg, "");
                            // That run, used as a regex, is replaced by its percent-encoded form,
                            // e.g. 图片 becomes %E5%9B%BE%E7%89%87; it matches the URL only when the
                            // Chinese characters form one unbroken run.
                            String encodeURL = fullUrl.replaceAll(toEncodeURL, URLEncoder.encode(toEncodeURL));
                            // The pattern is one escaped backslash, so each backslash in the path
                            // becomes a forward slash, e.g. a\b.jpg becomes a/b.jpg.
                            String encode = encodeURL.replaceAll("\\\\", "/");
                            // Tests the raw path, not the built URL: an empty path shows the
                            // launcher icon and adds nothing to selectedMedia.
                            if (TextUtils.isEmpty(pictureUrl))
                            {
                                Glide.with(getActivity()).load(R.mipmap.ic_launcher).into(pictureView);
                            } else
                            {
                                Glide.with(getActivity()).load(encode).into(pictureView);
                                //构造集合，存储网络图片
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(encode);
                                // A tap on pictureView previews this list from index 0.
                                selectedMedia.add(localMedia);
                            }
                        }
                    } else
                    {
                        ToastUtils.show(getActivity(), "请求失败");
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response)
        {
            // Any failed request, list or details, gets the same timeout toast.
            ToastUtils.show(getActivity(), "连接超时");
        }
    };
    /**
     * The gallery offers images only.
     */
    private int chooseMode = PictureMimeType.ofImage();
    private SelectedMediaAdapter.OnAddClickListener picListener =
            new SelectedMediaAdapter.OnAddClickListener()
            {
                @Override
                public void onAddClick()
                {
                    // Opens the gallery for 1 to maxSelectCount images in a 3-column grid, camera
                    // allowed, with compression and the current selectedMedia preselected; the
                    // result comes back under request code PictureConfig.CHOOSE_REQUEST.
                    PictureSelector.create(getActivity()).openGallery(chooseMode).theme(pictureStyle)
                            .maxSelectNum(maxSelectCount).minSelectNum(1).imageSpanCount(3)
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

    /**
     * Builds the adapter only once, when none exists and the RecyclerView is bound; later replies
     * just hand the new items list to it.
     */
    private void setupAdapter()
    {
        if (itemAdapter == null && mRecyclerView != null)
        {
            itemAdapter = new BaseRecyclerAdapter<InquiryBean>(getActivity(), items, R.layout.item_recycle_new_cailiao)
            {
                @Override
                public void convert(GenericViewHolder holder, final InquiryBean model, final int position, boolean isSelected)
                {
                    TextView itemNew1 = (TextView) holder.findView(R.id.item_new_1);
                    TextView itemNew2 = (TextView) holder.findView(R.id.item_new_2);
                    TextView itemNew3 = (TextView) holder.findView(R.id.item_new_3);
                    TextView itemLine3 = (TextView) holder.findView(R.id.item_line_3);
                    final CheckBox checkBox = (CheckBox) holder.findView(R.id.item_new_4);
                    LinearLayout itemBBB = (LinearLayout) holder.findView(R.id.item_BBB);
                    // itemContent holds y39 or the default "1"; only "0" adds the (零) marker to
                    // the quantity.
                    final String supply = model.itemContent;
                    itemNew1.setText(model.marName + "/" + model.marRule);//物料名/规格型号
                    if ("0".equals(supply))
                    {
                        itemNew2.setText(UtilsNetwork.formatToThreeDecimals(model.marDownNum) + "(零)");//下单数量
                    } else
                    {
                        itemNew2.setText(UtilsNetwork.formatToThreeDecimals(model.marDownNum));//下单数量
                    }
                    // The price column shows marBuyState, the y41 field, followed by the unit.
                    itemNew3.setText("￥" + model.marBuyState + "/" + model.marUnit);//￥单价/单位
                    itemLine3.setVisibility(View.VISIBLE);
                    // Check state comes from the bean because rows are recycled; setAllChecked
                    // relies on this to change every box with one notify.
                    if (model.checkboxTwo)
                    {
                        checkBox.setChecked(true);
                    } else
                    {
                        checkBox.setChecked(false);
                    }
                    // The box itself ignores taps, so the item_BBB click below is the only path
                    // that toggles it and updates the maps.
                    checkBox.setClickable(false);
                    //判断点击的checkbox的position,然后找到对应集合里的item,然后将checkbox的状态取反
                    itemBBB.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // itemId equals the row index set while parsing, so this finds the
                            // bean at position and flips its checkboxTwo flag.
                            String itemId = FragPoSite.this.items.get(position).itemId;
                            for (InquiryBean item : FragPoSite.this.items)
                            {
                                if (itemId.equals(item.itemId))
                                {
                                    if (item.checkboxTwo)
                                    {
                                        item.checkboxTwo = false;
                                    } else
                                    {
                                        item.checkboxTwo = true;
                                    }
                                    break;
                                }
                            }
                            try
                            {
                                // The box's shown state decides between select and deselect;
                                // before the flip it matches checkboxTwo, because convert sets it
                                // from that flag.
                                if (!checkBox.isChecked())
                                {
                                    checkBox.setChecked(true);
                                    // Writes through the static instance: selectedIds gets lid to
                                    // lid and selectedSupplies gets lid to the row's y39 value.
                                    instance.selectedIds.put(FragPoSite.this.items.get(position).checkboxId, FragPoSite.this.items.get(position).checkboxId);
                                    instance.selectedSupplies.put(FragPoSite.this.items.get(position).checkboxId, FragPoSite.this.items.get(position).checkboxIdP);//采购条目点击时要把对应的零供信息也加进去
                                } else
                                {
                                    checkBox.setChecked(false);
                                    instance.selectedIds.remove(FragPoSite.this.items.get(position).checkboxId);
                                    instance.selectedSupplies.remove(FragPoSite.this.items.get(position).checkboxId);//采购条目取消点击时要把对应的零供信息也去掉
                                }
                                if (FragPoSite.this.selectedIds.length() > 0)
                                {
                                    String lidStr = "";
                                    Iterator<String> keys = FragPoSite.this.selectedIds.keys();
                                    while (keys.hasNext())
                                    {
                                        String key = keys.next();
                                        String value = FragPoSite.this.selectedIds.getString(key);
                                        // Values are joined with "-", e.g. lids 12 and 37 give
                                        // "12-37-"; the trailing dash is cut off and the rest
                                        // split back into [12, 37].
                                        lidStr += value + "-";
                                    }
                                    String[] lidArray = lidStr.substring(0, lidStr.lastIndexOf("-")).split("-");
                                    String lingStr = "";
                                    Iterator<String> lingKey = FragPoSite.this.selectedSupplies.keys();
                                    while (lingKey.hasNext())
                                    {
                                        String key = lingKey.next();
                                        String value = FragPoSite.this.selectedSupplies.getString(key);
                                        lingStr += value + "-";
                                    }
                                    // Built the same way from the supply map; index j lines up
                                    // with lidArray[j] as long as both maps iterate their shared
                                    // keys in the same order.
                                    String[] supplyArray = lingStr.substring(0, lingStr.lastIndexOf("-")).split("-");
                                    JSONArray array = new JSONArray();
                                    for (int j = 0; j < lidArray.length; j++)
                                    {
                                        try
                                        {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("lid", lidArray[j]);
                                            jsonObject.put("y39", supplyArray[j]);
                                            array.put(jsonObject);
                                        } catch (JSONException e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                    System.out.println("----------------采购挨个点击选中的全部" + array.toString());
                                    System.out.println("----------------采购挨个点击选中的代码" + Arrays.toString(lidArray));
                                    System.out.println("----------------采购挨个点击选中的零供" + Arrays.toString(supplyArray));
                                    // Sends the Arrays.toString forms, such as "[12, 37]" and "[1,
                                    // 0]".
                                    FragPoSite.this.listener.updateSelection(Arrays.toString(lidArray), Arrays.toString(supplyArray));
                                } else
                                {
                                    System.out.println("----------------采购挨个点击选中的未选择");
                                    FragPoSite.this.listener.updateSelection("", "");//什么都没有选中就传送两个空字符串
                                }
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(itemAdapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // A click on a row as a whole opens the details dialog for that position.
            itemAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick(RecyclerView parent, View view, final int position)
                {
                    showDetailDialog(position);
                }
            });
        } else if (itemAdapter != null)
        {
            // Keeps the existing adapter and passes it the freshly built list.
            itemAdapter.setItems(items);
        }
    }

    /**
     * Before the first successful list load there is no itemAdapter and nothing to change.
     */
    public void setAllChecked(boolean isChecked)
    {
        if (itemAdapter == null)
        {
            return;
        }
        // Changes the flags only; selectedIds and selectedSupplies stay as they are.
        for (InquiryBean item : items)
        {
            if (isChecked)
            {
                item.checkboxTwo = true;
            } else
            {
                item.checkboxTwo = false;
            }
        }
        // Redraws every row so convert copies the new flags onto the CheckBoxes.
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // A host that does not implement FragmentInteraction fails here at attach time, so
        // listener is set from attach until onDetach.
        if (!(activity instanceof FragmentInteraction))
        {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
        listener = (FragmentInteraction) activity;
    }
    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so the fragment no longer holds the activity after detaching.
        listener = null;
    }

    public interface FragmentInteraction
    {
        /**
         * Receives the selected lids and their y39 values as Arrays.toString text, or two empty
         * strings when nothing is selected.
         */
        void updateSelection(String s, String sp);
    }

    private void showDetailDialog(final int position)
    {
        // A new dialog is built on every call, and detailDialog keeps only the latest one.
        detailDialog = new AlertDialog.Builder(getActivity()).create();
        detailDialog.show();
        Window window = detailDialog.getWindow();
        // The content view is set after show(), because AlertDialog installs its own layout when
        // it is first shown.
        window.setContentView(R.layout.dialog_open_detail_caigou);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Clearing this flag lets the dialog's window take the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView closeImageView = (ImageView) window.findViewById(R.id.deleteContact);
        RelativeLayout closeRelativeLayout = (RelativeLayout) window.findViewById(R.id.closeRelative);
        TextView mingZi = (TextView) window.findViewById(R.id.topMingZi);
        mingZi.setText("材料详细信息");
        nameView = (TextView) window.findViewById(R.id.queryName);
        ruleView = (TextView) window.findViewById(R.id.queryRule);
        unitView = (TextView) window.findViewById(R.id.queryUnit);
        priceView = (TextView) window.findViewById(R.id.queryPrice);
        priceDView = (TextView) window.findViewById(R.id.queryPriceD);
        priceXView = (TextView) window.findViewById(R.id.queryPriceX);
        typeView = (TextView) window.findViewById(R.id.queryType);
        projectNameView = (TextView) window.findViewById(R.id.queryProjectName);
        projectPlaceView = (TextView) window.findViewById(R.id.queryProjectPlace);
        downNumView = (TextView) window.findViewById(R.id.queryDownNum);
        downTimeView = (TextView) window.findViewById(R.id.queryDownTime);
        planTimeView = (TextView) window.findViewById(R.id.queryPlanTime);
        supplyNameEdit = (EditText) window.findViewById(R.id.querySupplyName);
        supplyPeoEdit = (EditText) window.findViewById(R.id.querySupplyPeo);
        supplyCallEdit = (EditText) window.findViewById(R.id.querySupplyCall);
        // The supplier fields are disabled, so they only display the values from the reply.
        supplyNameEdit.setEnabled(false);
        supplyPeoEdit.setEnabled(false);
        supplyCallEdit.setEnabled(false);
        pictureView = (ImageView) window.findViewById(R.id.queryPicture);
        picRecyclerView = (NoScrollRecycleView) window.findViewById(R.id.picRecyclerView);
        // The picture grid stays hidden; the picture is shown in pictureView instead.
        picRecyclerView.setVisibility(View.GONE);
        //只保留当前条目的图片
        selectedMedia.clear();
        // Must come after picRecyclerView is found, since it configures that view.
        setupPictureSelector();
        Request<String> requestServer = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.servicePath);
        requestServer.add("actionType", "detailProjectOrder");//工地:工程项目单下料信息，根据主键列表
        // Request code 4 routes the reply to the detail branch of responseCallback, which fills
        // the views assigned above, so those assignments must come before this call.
        requestServer.add("lid", items.get(position).marLid);
        System.out.println("----工地下单材料详情列表url--" + requestServer.getCacheKey());
        RequestManager.getInstance().add(getActivity(), 4, requestServer, responseCallback, false, true);
        closeImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                detailDialog.cancel();
            }
        });
        closeRelativeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                detailDialog.cancel();
            }
        });
        pictureView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With no picture path, selectedMedia has nothing to preview.
                if (!TextUtils.isEmpty(pictureUrl))
                {
                    //图片查看
                    PictureSelector.create(getActivity()).themeStyle(pictureStyle)
                            .openExternalPreview(0, selectedMedia);
                }
            }
        });
    }

    /**
     * Pictures for the open details dialog: cleared for each dialog, filled by the detail reply,
     * and passed to the gallery as its preselection.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Upper bound for both the gallery selection and the picture adapter.
     */
    private int maxSelectCount = 9;
    /**
     * Theme resource for the gallery and preview, assigned in setupPictureSelector.
     */
    private int pictureStyle;

    /**
     * Prepares the hidden picture grid with three columns and the selectedMedia list, then asks
     * for storage permission.
     */
    private void setupPictureSelector()
    {
        pictureStyle = R.style.picture_default_style;
        FullyGridLayoutManager picManager = new FullyGridLayoutManager(getActivity(), 3,
                LinearLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(picManager);
        picAdapter = new SelectedMediaAdapter(getActivity(), picListener);
        picAdapter.setMedia(selectedMedia);
        picAdapter.setMaxCount(maxSelectCount);
        picRecyclerView.setAdapter(picAdapter);
        // 申请运行时权限
        RxPermissions permissions = new RxPermissions(getActivity());
        // A grant deletes the picture library's cache files and a refusal shows the permission
        // toast; errors and completion are ignored.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Object>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                    }

                    @Override
                    public void onNext(Object o)
                    {
                        // The emitted value is the grant result, cast to Boolean.
                        handlePermission((Boolean) o);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                    }

                    @Override
                    public void onComplete()
                    {
                    }

                    public void handlePermission(Boolean aBoolean)
                    {
                        if (aBoolean)
                        {
                            //读写内存卡
                            PictureFileUtils.deleteCacheDirFile(getActivity());
                        } else
                        {
                            ToastUtils.show(getActivity(), getString(R.string.picture_jurisdiction));
                        }
                    }
                });
    }
}
