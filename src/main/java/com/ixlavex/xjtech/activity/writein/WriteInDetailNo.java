/*
 * Runs a delivery-slip entry screen. It loads the slip header and supplier photos (request 2) and
 * the slip's material rows (request 5) through RequestManager, and the shared requestCallback
 * switch handles every reply by its request number. Tapping a row opens a bottom dialog that
 * fetches that material's detail (8) and tax rate (9) and submits arrived and returned quantities
 * (7), after which the material list reloads. Fee fields drive TextWatchers that update shared
 * Double totals and redraw two sums through refreshTotals. Saving (4) needs both money fields; on
 * success it refreshes the list fragments and, if outer photos were picked, uploads them as
 * Base64, closing the screen once all succeed and the progress dialog was not cancelled.
 */
package com.ixlavex.xjtech.activity.writein;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.RequestParams;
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
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DecimalInputWatcher;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.ImageUtils;
import com.ixlavex.xjtech.utils.NoScrollRecycleView;
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.ixlavex.xjtech.utils.UtilsNetwork;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the initData and initEvents hooks of BaseActivity. The numbers passed to
 * RequestManager.add (2, 4, 5, 7, 8 and 9) are the case labels of requestCallback, so a new
 * request needs a matching case there.
 */
public class WriteInDetailNo extends BaseActivity {

    /**
     * Set in onCreate to the screen most recently created; being public and static, it lets code
     * outside this class reach the current screen.
     */
    public static WriteInDetailNo instance;

    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.inquirySearch1)
    TextView inquirySearch1;
    @BindView(R.id.inquirySearch2)
    TextView inquirySearch2;
    @BindView(R.id.writeInMoneySend)
    EditText writeInMoneySend;
    @BindView(R.id.writeInExpenseSend)
    EditText writeInExpenseSend;
    @BindView(R.id.writeInMoneyMove)
    EditText writeInMoneyMove;
    @BindView(R.id.writeInExpenseMove)
    EditText writeInExpenseMove;
    @BindView(R.id.writeInPrice)
    TextView writeInPrice;
    @BindView(R.id.writeInPriceTTT)
    TextView writeInPriceTTT;
    @BindView(R.id.writeInCode)
    TextView writeInCode;
    @BindView(R.id.writeInProjectName)
    TextView writeInProjectName;
    @BindView(R.id.writeInWorkPlace)
    TextView writeInWorkPlace;
    @BindView(R.id.writeInSupplyName)
    TextView writeInSupplyName;
    @BindView(R.id.writeInSupply)
    TextView writeInSupply;
    @BindView(R.id.writeInSupplyCall)
    TextView writeInSupplyCall;
    @BindView(R.id.writeInFaxFee)
    TextView writeInFaxFee;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerViewBack)
    NoScrollRecycleView mRecyclerView;
    @BindView(R.id.writeInJia)
    EditText writeInJia;
    @BindView(R.id.hideBotMZ)
    TextView hideBotMZ;


    /**
     * Never reassigned in this class, so showMaterialDialog always takes its editable branch that
     * shows the submit button.
     */
    private String typeCode = "11";
    private BaseRecyclerAdapter<InquiryBean> materialAdapter;
    /**
     * Rows from request 5. Case 5 replaces it with a new list whenever pageNum is 1, and the
     * adapters are handed each new list through setItems.
     */
    private List<InquiryBean> materialList;
    /**
     * Stays 1 in this class, so every materials reply rebuilds the list from the start.
     */
    private int pageNum = 1;
    /**
     * The material dialog opened last; each row tap creates a new one and overwrites this field.
     */
    private AlertDialog dialog;
    /**
     * These view fields point into the dialog opened last, so replies 8 and 9 and the submit
     * handler all read and write that dialog's views.
     */
    private TextView nameView;
    private TextView ruleView;
    private TextView unitView;
    private TextView priceView;
    private TextView taxView;
    private EditText numDownEdit;
    private EditText numArriveEdit;
    private EditText numBackEdit;
    private EditText tipsEdit;
    private ImageView picView;
    /**
     * Image path from request 8; when it is non-empty, tapping picView previews the single image
     * held in picMedia.
     */
    private String picPath;
    /**
     * From the "intentLid" extra; it keys the slip in requests 2, 4 and 7 and in every photo
     * upload.
     */
    private String lid;
    /**
     * From the "intentCode" extra; sent as y02 when listing materials and as number when
     * submitting a material.
     */
    private String code;
    /**
     * The lid of the material detail from request 8, sent as yw15alid when the dialog submits.
     */
    private String detailLid;
    /**
     * Sent as y30 and y33 on save; they are public and are not assigned anywhere in this class.
     */
    public String remark1 = "";
    public String remark2 = "";
    /**
     * The y17 value from request 8; submit refuses while it is null and rejects any price text
     * that exceeds it.
     */
    private String unitPrice;

    /**
     * Row positions whose submit (7) answered status 1. Being a List, it can hold the same
     * position twice, and the positions follow the list order at submit time.
     */
    private List<Integer> addedIndexes = new ArrayList<>();
    /**
     * Sum of goodNums × marPurPrice over bound rows listed in addedIndexes; case 5 sets it back to
     * 0 before the adapter rebinds.
     */
    private Double materialTotal = 0.0;
    /**
     * Grows in case 7 by tax rate × price × ordered quantity for each successful submit, and is
     * not reset in this class.
     */
    private Double expenseTotal = 0.0;
    /**
     * Parsed values of writeInJia, writeInMoneySend and writeInMoneyMove; parseFee turns
     * unparsable text into 0.0.
     */
    private Double otherFee = 0.0;
    private Double sendFee = 0.0;
    private Double moveFee = 0.0;


    /**
     * True while writeInExpenseSend or writeInExpenseMove holds any text; refreshTotals then
     * leaves that fee out of writeInPrice.
     */
    private boolean sendFeeInput = false;
    private boolean moveFeeInput = false;
    /**
     * Last text lengths of the two expense fields, used only to set the flags above and for
     * logging.
     */
    private int sendLength = 0;
    private int moveLength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_in_detail_new);
        // ButterKnife.bind fills every @BindView field, so any code that touches those views has
        // to run after this line.
        ButterKnife.bind(this);
        // Overwritten by each new instance, so the static field points at the screen created last.
        instance = this;
        init();
    }

    private void setupToolbar() {
        // Sets the centred title and the right-hand "save" label; the Toolbar's own title is
        // blanked so it does not show beside them.
        topTitle.setText("到货单录入");
        toolbar.setTitle("");
        topTitleRight.setText("保存");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // Shows the up arrow, which onOptionsItemSelected turns into finish() through its
        // android.R.id.home check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Even after finish(), control still reaches the super call, which receives the same item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        setupToolbar();
        // Both extras are read once here; a missing extra leaves lid or code null, and that value
        // is then sent as is.
        lid = getIntent().getStringExtra("intentLid");
        code = getIntent().getStringExtra("intentCode");
        // DecimalInputWatcher is attached only to the two money fields; initEvents adds a second
        // watcher to each of them.
        writeInMoneySend.addTextChangedListener(new DecimalInputWatcher(writeInMoneySend));
        writeInMoneyMove.addTextChangedListener(new DecimalInputWatcher(writeInMoneyMove));

        inquirySearch2.setVisibility(View.VISIBLE);
        inquirySearch1.setVisibility(View.VISIBLE);
        // The plain material list and its bottom marker stay hidden; material rows appear in
        // mRecyclerViewCL instead.
        mRecyclerView.setVisibility(View.GONE);
        hideBotMZ.setVisibility(View.GONE);
        mRecyclerView.setNestedScrollingEnabled(false);


//添加照片布局
        picRecyclerViewW.setVisibility(View.VISIBLE);
        picRecyclerViewSupp.setVisibility(View.VISIBLE);

        line_long_CL1.setVisibility(View.VISIBLE);
        line_long_CL2.setVisibility(View.VISIBLE);
        line_linear_CL.setVisibility(View.VISIBLE);

//添加自定义recyclerView
        mRecyclerViewCL.setVisibility(View.VISIBLE);

//设置行间的分割线
        mRecyclerViewCL.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerViewCL.setNestedScrollingEnabled(false);
    }

    @Override
    public void initEvents() {
        // The photo grids are built before loadDetail because reply 2 writes into picAdapterSupp
        // and suppMedia, which setupPicGridSupp creates.
        setupPicGridW();
        setupPicGridSupp();
        // Both calls only queue requests; their results arrive later in requestCallback cases 2
        // and 5.
        loadDetail();
        loadMaterials();

        // The expense fields are text, not numbers; only whether they are empty matters, and that
        // decides whether sendFee counts toward writeInPrice.
        writeInExpenseSend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                sendLength = s.length();

                // Any text at all, even a single space, sets the flag; e.g. typing "x" excludes
                // sendFee from writeInPrice until the field is emptied.
                if (sendLength > 0) {
                    sendFeeInput = true;
                } else {
                    sendFeeInput = false;
                }
                // Redraws both sums so writeInPrice reflects the flag change at once.
                refreshTotals();
                System.out.println("------------输入框的长度运费：" + sendLength);
            }


        });

        // Same rule for the move expense field, which switches moveFee in or out of writeInPrice.
        writeInExpenseMove.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                moveLength = s.length();

                if (moveLength > 0) {
                    moveFeeInput = true;
                } else {
                    moveFeeInput = false;
                }
                refreshTotals();
                System.out.println("------------输入框的长度搬运费：" + moveLength);
            }


        });

        // Extra fee field; its value is added to both sums.
        writeInJia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, or text that is not a number such as a lone ".", counts as 0.
                otherFee = parseFee(s.toString());
                refreshTotals();
            }
        });

        // Keeps sendFee in step with the field; e.g. typing 30 sets sendFee to 30.0 and redraws
        // both sums.
        writeInMoneySend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                sendFee = parseFee(s.toString());
                refreshTotals();
            }
        });

        // Keeps moveFee in step with its field in the same way.
        writeInMoneyMove.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                moveFee = parseFee(s.toString());
                refreshTotals();
            }
        });

    }

    /**
     * Draws two sums: writeInPriceTTT adds every fee, while writeInPrice leaves out moveFee or
     * sendFee whose expense field has text. For example, move 50, send 30, other 20, expense 5 and
     * materials 100, with both expense fields filled, gives 205.0 and 125.0.
     */
    private void refreshTotals() {
        Log.d("阿萨德阿达sad啊", moveFee + "   " + moveFeeInput);
        // BigDecimal.valueOf uses the shortest decimal form of each fee, so a fee of 0.1 prints as
        // 0.1. The last term goes through a String, so it prints as Double.toString
        // does, for example "205.0".
        writeInPriceTTT.setText(BigDecimal.valueOf(moveFee).add(BigDecimal.valueOf(sendFee)).add(BigDecimal.valueOf(otherFee)).add(new BigDecimal("" + (expenseTotal + materialTotal))).toString());
        // Each ternary widens the int 0 to a double, so a dropped fee adds 0.0 and the result
        // keeps one decimal place.
        writeInPrice.setText(BigDecimal.valueOf(moveFeeInput ? 0 : moveFee).add(BigDecimal.valueOf(sendFeeInput ? 0 : sendFee)).add(BigDecimal.valueOf(otherFee)).add(new BigDecimal("" + (expenseTotal + materialTotal))).toString());
    }

    /**
     * Returns the parsed value, or 0.0 when parsing throws; e.g. "3." gives 3.0, "1e3" gives
     * 1000.0 and "-" gives 0.0.
     */
    private static double parseFee(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    private void loadMaterials() {
        // Asks for the slip's materials for the stored projectCode and this code, up to 800 rows
        // in the single page that pageNum 1 requests.
        String url = ApiUrls.BASE_URL + ApiUrls.SERVICE_PATH;
        final Request request = NoHttp.createStringRequest(url);
        request.add("actionType", "listDeliverySlipMaterials");
        request.add("y01", SpUtils.getString2(this, "projectCode"));
        request.add("y02", code);
        request.add("pageSize", "800");
        request.add("pageNum", pageNum + "");
        System.out.println("----------------录入材料列表url--" + request.getCacheKey());
        // The number 5 routes the reply to case 5 of requestCallback.
        RequestManager.getInstance().add(this, 5, request, requestCallback, false, true);
    }

    /**
     * Save needs both money fields. Within one allowed click it starts the slip save. Photo uploads
     * start from case 4 once the save succeeds, and either case 4 or the last upload closes the
     * screen.
     */
    @OnClick({R.id.topTitleRight, R.id.inquirySearch1, R.id.inquirySearch2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topTitleRight:
                // An empty money field stops the save with a toast; the expense fields may stay
                // empty.
                if (TextUtils.isEmpty(writeInMoneySend.getText().toString())) {
                    ToastUtils.show(this, "请输入运费！");//必须输入运费
                    return;
                }

                if (TextUtils.isEmpty(writeInMoneyMove.getText().toString())) {
                    ToastUtils.show(this, "请输入搬运费！");//必须输入搬运费
                    return;
                }

                // saveDeliverySlip runs only when isDebounced returns false; otherwise the click
                // does nothing.
                if (!UtilsNetwork.isDebounced()) {
                    saveDeliverySlip();
                    break;

                }
                break;

            case R.id.inquirySearch1:
                // Opens WriteInPersonBX with the current send expense text as keyWord and "Send"
                // as keyWordWhich.
                Intent intent = new Intent(this, WriteInPersonBX.class);
                intent.putExtra("keyWord", writeInExpenseSend.getText().toString());
                intent.putExtra("keyWordWhich", "Send");
                startActivity(intent);

                break;

            case R.id.inquirySearch2:
                // Same launch for the move expense field, with "Move" as keyWordWhich.
                Intent intent2 = new Intent(this, WriteInPersonBX.class);
                intent2.putExtra("keyWord", writeInExpenseMove.getText().toString());
                intent2.putExtra("keyWordWhich", "Move");
                startActivity(intent2);

                break;

        }
    }

    private void loadDetail() {
        // One request returns both the slip header and its image list, each under its own key and
        // status, handled in case 2.
        String url = ApiUrls.BASE_URL + ApiUrls.SERVICE_PATH;
        final Request request = NoHttp.createStringRequest(url);
        request.add("actionType", "detailDeliverySlip");
        request.add("lid", lid);
        System.out.println("----------------到货单录入详情url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 2, request, requestCallback, false, true);
    }

    private void saveDeliverySlip() {
        // Sends the money and expense texts exactly as typed rather than the parsed fees, together
        // with remark1, remark2, the extra fee text, the displayed slip number and the user's
        // personCode and name from SpUtils.
        String url = ApiUrls.BASE_URL + ApiUrls.SERVICE_PATH;
        final Request request = NoHttp.createStringRequest(url);
        request.add("actionType", "updateDeliverySlip");
        request.add("lid", lid);
        request.add("y29", writeInMoneySend.getText().toString());
        request.add("y30", remark1);
        request.add("y31", writeInExpenseSend.getText().toString());
        request.add("y32", writeInMoneyMove.getText().toString());
        request.add("y33", remark2);
        request.add("y34", writeInExpenseMove.getText().toString());
        request.add("y35", writeInJia.getText().toString());
        request.add("number", writeInCode.getText().toString());
        request.add("d01", SpUtils.getString2(this, "personCode"));
        request.add("name", SpUtils.getString2(this, "name"));
        System.out.println("----------------保存录入url--" + request.getCacheKey());
        // The reply goes to case 4, which handles refreshing the other screens and the photo
        // uploads.
        RequestManager.getInstance().add(this, 4, request, requestCallback, false, true);
    }

    private void setupMaterialList() {
        // Builds the adapter once; later calls only hand it the current materialList.
        if (materialAdapter == null && mRecyclerView != null) {
            materialAdapter = new BaseRecyclerAdapter<InquiryBean>(this, materialList, R.layout.item_classification_right) {
                @Override
                public void convert(GenericViewHolder holder, InquiryBean item, int position, boolean isScrolling) {
                    TextView adapterUnit = (TextView) holder.findView(R.id.adapterUnit);
                    adapterUnit.setVisibility(View.GONE);
                    TextView adapterName = (TextView) holder.findView(R.id.adapterName);
                    adapterName.setText("名称：" + item.marName);
                    TextView adapterRule = (TextView) holder.findView(R.id.adapterRule);
                    adapterRule.setVisibility(View.GONE);
                    TextView adapterAmount = (TextView) holder.findView(R.id.adapterAmount);
                    adapterAmount.setText("采购数量：" + item.marAmount);
                    ImageView adapterPic = (ImageView) holder.findView(R.id.adapterPic);
                    // Keeps only the characters of the full URL that fall in the range U+4E00 to
                    // U+9FA5, in order. That string is then used as one pattern, so only a single
                    // unbroken run of such characters gets URL-encoded in place.
                    String replaceStr = (ApiUrls.IMAGE_BASE_URL + item.marPicture).replaceAll("[^\u4e00-\u9fa5]", "");
                    // After encoding, backslashes become forward slashes; e.g. a path with "\\"
                    // separators loads as one with "/".
                    String encodePath = (ApiUrls.IMAGE_BASE_URL + item.marPicture).replaceAll(replaceStr, URLEncoder.encode(replaceStr)).replaceAll("\\\\", "/");
                    // An empty picture path shows the launcher icon instead of a network image.
                    if (TextUtils.isEmpty(item.marPicture)) {
                        Glide.with(WriteInDetailNo.this).load(R.mipmap.ic_launcher).into(adapterPic);
                    } else {
                        Glide.with(WriteInDetailNo.this).load(encodePath).into(adapterPic);
                    }
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(materialAdapter);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            materialAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    showMaterialDialog(position);
                }
            });
        } else {
            materialAdapter.setItems(materialList);
        }
    }

    /**
     * Position of the row whose dialog was opened last; a successful case 7 records it in
     * addedIndexes.
     */
    private int selectedIndex;
    @BindView(R.id.recycleViewCL)
    NoScrollRecycleView mRecyclerViewCL;
    private BaseRecyclerAdapter<InquiryBean> materialAdapterCL;
    private LinearLayout selectedRowLayout;
    private TextView selectedPriceView;
    private int selectedPosition;

    /**
     * Creates the visible material adapter once over materialList and later only calls setItems.
     * Binding a row adds to materialTotal when the row was submitted and, at the last row, redraws
     * the sums.
     */
    private void setupMaterialAdapterCL() {

        if (materialAdapterCL == null && mRecyclerViewCL != null) {
            materialAdapterCL = new BaseRecyclerAdapter<InquiryBean>(this, materialList, R.layout.item_recycle_new_cailiao_tv) {
                @Override
                public void convert(GenericViewHolder holder, InquiryBean item, int position, boolean isScrolling) {
                    Log.d("asiofhioahfosahf",item.toString());
                    if (addedIndexes.contains(position)) {//已提交的材料计入材料金额并高亮显示
                        // goodNums and marPurPrice must be numeric strings here; e.g. 4 × 12.5
                        // adds 50.0 to materialTotal.
                        BigDecimal itemTotal = new BigDecimal(item.goodNums).multiply(new BigDecimal(item.marPurPrice));
                        // Adds again on every bind; case 5 zeroes materialTotal before handing the
                        // adapter a rebuilt list.
                        materialTotal += Double.parseDouble(itemTotal.toString());
                        holder.findView(R.id.waiCenLinear).setBackgroundColor(Color.parseColor("#ffce00"));
                    } else {
                        holder.findView(R.id.waiCenLinear).setBackgroundColor(Color.parseColor("#ffffff"));
                    }

                    TextView item_new_1 = (TextView) holder.findView(R.id.item_new_1);
                    TextView item_new_2 = (TextView) holder.findView(R.id.item_new_2);
                    TextView item_new_3 = (TextView) holder.findView(R.id.item_new_3);
                    TextView item_line_3 = (TextView) holder.findView(R.id.item_line_3);
                    TextView item_new_5 = (TextView) holder.findView(R.id.item_new_5);


                    item_new_1.setText(item.marName + "/" + item.marRule);
                    item_new_2.setText(item.marAmount);
                    item_new_3.setText("￥" + item.marPurPrice + "/" + item.marUnit);
                    item_line_3.setVisibility(View.VISIBLE);
                    Log.d("拉接收到飞机哦是啊的飞碟说",item.goodNums==null?item.marAmount:item.goodNums);
                    // Shows the arrived quantity, or the ordered amount when goodNums is null.
                    item_new_5.setText(item.goodNums==null?item.marAmount:item.goodNums);

                    // Only the bind of the last position redraws the sums, so they include the
                    // rows bound before it.
                    if (position == materialList.size() - 1) {
                        Log.d("材料总共的钱", String.valueOf(sendFee) + "  " + String.valueOf(otherFee) + "    " + String.valueOf(materialTotal) + "    " + String.valueOf(expenseTotal));
                        refreshTotals();
                    }

                }
            };

            //设置recycleView的布局
            mRecyclerViewCL.setLayoutManager(new LinearLayoutManager(this));
            //设置recycleView的适配器
            mRecyclerViewCL.setAdapter(materialAdapterCL);
            //设置recycleView动画
            mRecyclerViewCL.setItemAnimator(new DefaultItemAnimator());

            materialAdapterCL.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // The adapter position indexes materialList, which showMaterialDialog uses for
                    // both of its requests and for submit.
                    showMaterialDialog(position);
                    selectedRowLayout = (LinearLayout) view.findViewById(R.id.waiCenLinear);
                    selectedPriceView = (TextView) view.findViewById(R.id.item_new_5);
                    selectedPosition = position;
                }
            });


        } else {
            materialAdapterCL.setItems(materialList);
        }
    }

    //请求返回回调的地方
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        // Runs the branch for the number given to RequestManager.add. A JSONException is printed
        // by the outer catch and ends the current case early, so later steps in that case are
        // skipped.
        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                switch (what) {
                    case 2://到货单详情
                        // The reply holds two objects, detailDeliverySlip and queryImg, each with
                        // its own status string.
                        JSONObject object = new JSONObject(response.get());
                        JSONObject detailDeliverySlip = object.getJSONObject("detailDeliverySlip");
                        if ("1".equals(detailDeliverySlip.getString("status"))) {
                            // getString returns the text "null" for a JSON null, so this test
                            // skips a slip with no data.
                            if (!detailDeliverySlip.getString("data").equals("null")) {
                                JSONArray array = detailDeliverySlip.getJSONArray("data");
                                writeInCode.setText(array.getJSONObject(0).getString("yw15y01"));
                                // Once initEvents has added its watchers, these setText calls also
                                // run them, which sets sendFee and moveFee and redraws the sums.
                                writeInMoneySend.setText(array.getJSONObject(0).getString("yw15y29"));
                                writeInMoneyMove.setText(array.getJSONObject(0).getString("yw15y32"));
                                // parseFee counts empty or non-numeric text as 0.
                                sendFee = parseFee(array.getJSONObject(0).getString("yw15y29"));//运费
                                moveFee = parseFee(array.getJSONObject(0).getString("yw15y32"));//搬运费
                                otherFee = parseFee(array.getJSONObject(0).getString("yw15y35"));
                                // Setting the extra fee text likewise runs its watcher, which
                                // stores otherFee again and redraws.
                                writeInJia.setText(array.getJSONObject(0).getString("yw15y35"));
                                writeInProjectName.setText(array.getJSONObject(0).getString("yw10y02"));
                                writeInWorkPlace.setText(array.getJSONObject(0).getString("yw10y57"));
                                writeInSupplyName.setText(array.getJSONObject(0).getString("yw60y01"));
                                writeInSupply.setText(array.getJSONObject(0).getString("yw60y02"));
                                writeInSupplyCall.setText(array.getJSONObject(0).getString("yw60y10"));
                            }
                        } else {
                            ToastUtils.show(WriteInDetailNo.this, "请求失败");
                        }

                        // A missing queryImg key throws and ends this case after the header has
                        // already been filled.
                        JSONObject imgPic = object.getJSONObject("queryImg");
                        if ("1".equals(imgPic.getString("status"))) {
                            if (!imgPic.getString("data").equals("") && !imgPic.getString("data").equals("null") && imgPic.getString("data") != null) {

                                JSONArray arr = imgPic.getJSONArray("data");
                                // One slot per returned entry, including entries with an empty
                                // path, which are left out of suppMedia.
                                suppUrls = new String[arr.length()];

                                for (int k = 0; k < arr.length(); k++) {

                                    suppUrls[k] = arr.getJSONObject(k).getString("y01");//拿到路径
                                    String replaceStr = (ApiUrls.IMAGE_BASE_URL + suppUrls[k]).replaceAll("[^\u4e00-\u9fa5]", "");
                                    String encodePath = (ApiUrls.IMAGE_BASE_URL + suppUrls[k]).replaceAll(replaceStr, URLEncoder.encode(replaceStr)).replaceAll("\\\\", "/");//路径中的中文部分进行URL编码

                                    if (!TextUtils.isEmpty(suppUrls[k])) {
                                        LocalMedia media = new LocalMedia();
                                        media.setPath(encodePath);
                                        // Appends to the suppMedia list already held by
                                        // picAdapterSupp, without clearing it first.
                                        suppMedia.add(media);
                                    }

                                }
                                picAdapterSupp.setMedia(suppMedia);
                                // The grid's limit becomes the number of returned entries, e.g. 4
                                // images give a limit of 4.
                                picAdapterSupp.setMaxCount(arr.length());
                                picRecyclerViewSupp.setAdapter(picAdapterSupp);


                            }
                        } else {
                            ToastUtils.show(WriteInDetailNo.this, "请求失败");
                        }

                        break;
                    case 4: // 保存到货单数据
                        JSONObject object1 = new JSONObject(response.get());
                        // Status "1" means saved, "2" that some material is still unsaved;
                        // anything else shows a generic failure.
                        if ("1".equals(object1.getString("status"))) {
                            ToastUtils.show(WriteInDetailNo.this, "保存成功");
                            // FragWriteInNo, FragWriteInHad and WriteInActivity are reached
                            // through their static instance fields, so all three must exist when a
                            // save succeeds.
                            FragWriteInNo.instance.page = 1;
                            FragWriteInNo.instance.loadDeliveryList();
                            FragWriteInHad.instance.pageNum = 1;
                            FragWriteInHad.instance.requestList();
                            // Moves the parent screen's pager to its second page.
                            WriteInActivity.instance.mViewPager.setCurrentItem(1);
                            // Uploads happen only after outer photos have been picked through request code
                            // 909, and the last upload closes the screen.
                            if (!TextUtils.isEmpty(firstPicPath)) {
                                // One progress dialog covers all images.
                                showProgress();
                                // Both counters are reset before the loop so finishUploadIfDone
                                // counts only the replies to this save.
                                uploadsDone = 0;
                                uploadFailed = false;
                                // Starts one async upload per entry of base64Images; the replies
                                // can arrive in any order.
                                for (int i = 0; i < base64Images.length; i++) {
                                    uploadPicture(base64Images[i], i);
                                    System.out.println("-------------获取的base64" + base64Images.length);
                                }
                            } else {
                                finish();
                            }
                        } else if ("2".equals(object1.getString("status"))) {
                            ToastUtils.show(WriteInDetailNo.this, "还有材料未保存");
                        } else {
                            ToastUtils.show(WriteInDetailNo.this, "请求失败");
                        }
                        break;

                    case 5:

                        // pageNum is always 1 here, so every reply starts from an empty list.
                        if (pageNum == 1) {
                            materialList = new ArrayList<>();
                        }
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray array = jsonObject.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    InquiryBean bean = new InquiryBean();
                                    // Each JSON row maps onto an InquiryBean; y16, the purchase
                                    // price, and y25, the arrived quantity, are what materialTotal
                                    // multiplies.
                                    bean.marLid = array.getJSONObject(i).getString("lid");
                                    bean.marPicture = array.getJSONObject(i).getString("yw1ay03");
                                    bean.marName = array.getJSONObject(i).getString("y04");
                                    bean.marAmount = array.getJSONObject(i).getString("y08");
                                    bean.marRule = array.getJSONObject(i).getString("y05");
                                    bean.marUnit = array.getJSONObject(i).getString("y06");
                                    bean.marPurPrice = array.getJSONObject(i).getString("y16");
                                    bean.goodNums = array.getJSONObject(i).getString("y25");//到货数量
                                    materialList.add(bean);
                                }
                                // Zeroed before the adapter rebinds, since binding adds each
                                // submitted row again.
                                materialTotal = 0.0;
                                // The first call creates the adapter; later calls pass the rebuilt
                                // list to setItems.
                                setupMaterialAdapterCL();



                            }

                        } else {
                            ToastUtils.show(WriteInDetailNo.this, "请求失败");
                        }


                        break;

                    case 7://材料单的提交操作
                        final JSONObject subObject = new JSONObject(response.get());
                        if ("1".equals(subObject.getString("status"))) {
                            // Records the row opened last; the next case 5 rebind highlights it
                            // and counts it in materialTotal.
                            addedIndexes.add(selectedIndex);
                            ToastUtils.show(WriteInDetailNo.this, selectedName + "材料已提交");
                            String shuiBFB = taxView.getText().toString();//获取税率百分点
                            // Adds tax rate × price × ordered quantity read from the dialog views,
                            // which stay reachable after the dialog is cancelled; e.g. 0.03 × 10 ×
                            // 5 adds 1.5.
                            expenseTotal += Double.parseDouble(new BigDecimal(shuiBFB).multiply(new BigDecimal(priceView.getText().toString())).multiply(new BigDecimal(numDownEdit.getText().toString())).toString());
                            writeInFaxFee.setText("" + String.valueOf(expenseTotal));

                        } else {
                            ToastUtils.show(WriteInDetailNo.this, "请求失败");
                        }
                        // Reloads the materials whether the submit succeeded or not, which also
                        // rebuilds materialTotal.
                        loadMaterials();

                        break;

                    case 8:
                        JSONObject jsonObject2 = new JSONObject(response.get());

                        if ("1".equals(jsonObject2.getString("status"))) {
                            if (!jsonObject2.getString("data").equals("null")) {
                                JSONArray array4 = jsonObject2.getJSONArray("data");
                                // Fills the dialog opened last; priceView and unitPrice get the
                                // same y17 text, so the price check at submit compares equal
                                // values.
                                detailLid = array4.getJSONObject(0).getString("lid");
                                nameView.setText(array4.getJSONObject(0).getString("y04"));
                                ruleView.setText(array4.getJSONObject(0).getString("y05"));
                                unitView.setText(array4.getJSONObject(0).getString("y06"));
                                numDownEdit.setText(array4.getJSONObject(0).getString("y08"));
                                unitPrice = array4.getJSONObject(0).getString("y17");
                                priceView.setText(unitPrice);
                                // The arrived quantity defaults to the ordered amount y08 while
                                // y25 is empty.
                                if (TextUtils.isEmpty(array4.getJSONObject(0).getString("y25"))) {
                                    numArriveEdit.setText(array4.getJSONObject(0).getString("y08"));//材料dialog上的到货数量

                                } else {
                                    numArriveEdit.setText(array4.getJSONObject(0).getString("y25"));//材料dialog上的到货数量

                                }

                                tipsEdit.setText(array4.getJSONObject(0).getString("y27"));
                                numBackEdit.setText(array4.getJSONObject(0).getString("y31"));
                                picPath = array4.getJSONObject(0).getString("yw1ay03");

                                String replaceStr = (ApiUrls.IMAGE_BASE_URL + picPath).replaceAll("[^\u4e00-\u9fa5]", "");
                                String encodePath = (ApiUrls.IMAGE_BASE_URL + picPath).replaceAll(replaceStr, URLEncoder.encode(replaceStr)).replaceAll("\\\\", "/");//路径中的中文部分进行URL编码

                                if (TextUtils.isEmpty(picPath)) {

                                    Glide.with(WriteInDetailNo.this).load(R.mipmap.ic_launcher).into(picView);
                                } else {
                                    Glide.with(WriteInDetailNo.this).load(encodePath).into(picView);

                                    LocalMedia media = new LocalMedia();
                                    media.setPath(encodePath);
                                    // picMedia is cleared so that it holds only this material's
                                    // image for the preview on picView.
                                    picMedia.clear();
                                    picMedia.add(media);
                                }

                            }

                        } else {
                            ToastUtils.show(WriteInDetailNo.this, "请求失败");
                        }

                        break;

                    case 9:

                        try {
                            JSONObject jsonObject1 = new JSONObject(response.get());
                            if (!TextUtils.isEmpty(jsonObject1.toString())) {
                                // Shows the tax rate y40 when status is "1"; a reply that is not
                                // valid JSON sets the field to "0" in the inner catch.
                                if ("1".equals(jsonObject1.getString("status"))) {
                                    String taxBuff = jsonObject1.getString("y40");
                                    taxView.setText(taxBuff);
                                } else {
                                    ToastUtils.show(WriteInDetailNo.this, "请求失败");
                                }

                            } else {
                                taxView.setText("0");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            taxView.setText("0");

                        }


                        break;

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failure of any request shows the same toast and leaves all state as it was.
            ToastUtils.show(WriteInDetailNo.this, "连接超时");
        }
    };


    /**
     * Name of the material last submitted, shown in the case 7 toast.
     */
    private String selectedName = "";

    /**
     * Opens a bottom dialog for one row, points the shared view fields at it, starts requests 8
     * and 9 for the row's marLid, and wires up close, preview and submit.
     */
    private void showMaterialDialog(int position) {
        selectedIndex = position;
        dialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView because AlertDialog builds its own content when it is
        // first shown, which would replace a layout set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_open_write_in);
        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.AnimBottom); //添加动画
        window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // Clearing this flag lets the dialog's EditTexts bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Full width, with the height following the content.
        window.setLayout(android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.WRAP_CONTENT);//弹出窗口的大小


        RelativeLayout closeDialog = (RelativeLayout) window.findViewById(R.id.closeContact);
        ImageView deleteContact = (ImageView) window.findViewById(R.id.deleteContact);
        TextView goSubmit = (TextView) window.findViewById(R.id.goSubmit);
        nameView = (TextView) window.findViewById(R.id.queryName);
        ruleView = (TextView) window.findViewById(R.id.queryRule);
        unitView = (TextView) window.findViewById(R.id.queryUnit);
        priceView = (TextView) window.findViewById(R.id.queryPrice);
        taxView = (TextView) window.findViewById(R.id.queryShui);

        numDownEdit = (EditText) window.findViewById(R.id.queryNumDown);
        numArriveEdit = (EditText) window.findViewById(R.id.queryNumArrive);
        numBackEdit = (EditText) window.findViewById(R.id.queryNumBack);
        tipsEdit = (EditText) window.findViewById(R.id.queryTips);
        picView = (ImageView) window.findViewById(R.id.queryPicture);

//添加图片的列表
        dialogPicRecycler = (NoScrollRecycleView) window.findViewById(R.id.picRecyclerView);
        // The dialog's picture grid stays hidden, though setupDialogPics below still builds its
        // adapter.
        dialogPicRecycler.setVisibility(View.GONE);//点击后隐藏，不让其显示

        // Also asks for storage permission again each time a dialog opens.
        setupDialogPics();

        if ("11".equals(typeCode)) {
            goSubmit.setVisibility(View.VISIBLE);
            numDownEdit.setEnabled(false);//设置编辑框是否可编辑
            numArriveEdit.setEnabled(true);


            numBackEdit.setEnabled(true);
            tipsEdit.setEnabled(true);
        } else {
            goSubmit.setVisibility(View.GONE);
            numDownEdit.setEnabled(false);
            numArriveEdit.setEnabled(false);
            numBackEdit.setEnabled(false);
            tipsEdit.setEnabled(false);
        }
        // The detail (8) and tax (9) requests run in parallel. Submitting before the detail returns
        // does nothing while the price is still empty.
        String url = ApiUrls.BASE_URL + ApiUrls.SERVICE_PATH;
        final Request request = NoHttp.createStringRequest(url);
        request.add("actionType", "detailDeliverySlipMaterials");
        // Both requests use the row's marLid; the replies fill this dialog's views in cases 8 and
        // 9.
        request.add("lid", materialList.get(position).marLid);
        System.out.println("----------------材料详情列表url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 8, request, requestCallback, false, true);

        final Request taxRequest = NoHttp.createStringRequest(url);//税率查询的请求体
        taxRequest.add("actionType", "yw17");
        taxRequest.add("yw15alid", materialList.get(position).marLid);
        taxRequest.add("y01", SpUtils.getString2(WriteInDetailNo.this, "projectCode"));
        System.out.println("----------------查询税点url--" + taxRequest.getCacheKey());

        RequestManager.getInstance().add(this, 9, taxRequest, requestCallback, false, true);//调用税点查询接口

        deleteContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the delete icon and the close area cancel the dialog without sending
                // anything.
                dialog.cancel();
            }
        });

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Previews only when request 8 gave a path, in which case picMedia holds that
                // single image.
                if (!TextUtils.isEmpty(picPath)) {
                    PictureSelector.create(WriteInDetailNo.this)
                            .themeStyle(pictureStyle)
                            .openExternalPreview(0, picMedia);// 预览材料图片
                }

            }
        });


        goSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and the first that fails shows a toast and returns.
                if (TextUtils.isEmpty(numArriveEdit.getText().toString())) {
                    ToastUtils.show(WriteInDetailNo.this, "到货数量不能为空");
                    return;
                }
                if (!TextUtils.isEmpty(numDownEdit.getText().toString())) {
                        // Arrived may not exceed ordered; e.g. ordered 10 and arrived 12 is
                        // refused. Both texts must parse as numbers here.
                        if (Double.valueOf(numDownEdit.getText().toString()) < Double.valueOf(numArriveEdit.getText().toString())) {
                            ToastUtils.show(WriteInDetailNo.this, "到货数量不能大于下单数量");
                            return;
                        }
                    }

                // priceView belongs to this dialog, while unitPrice is the shared field from the
                // last case 8.
                if (TextUtils.isEmpty(priceView.getText().toString()) || unitPrice == null) {
                    return;
                }

                // compareTo returns 1 only when the price text exceeds unitPrice, so an equal or
                // lower price passes.
                if (new BigDecimal(priceView.getText().toString()).compareTo(new BigDecimal(unitPrice)) == 1) {//仅比较价格高于原有单价的情况

                    showWarningTip("必须小于当前单价");

                    return;

                }

                if (!TextUtils.isEmpty(numBackEdit.getText().toString())) {

//退货数量大于到货数量:
                    if (Double.valueOf(numArriveEdit.getText().toString()) < Double.valueOf(numBackEdit.getText().toString())) {
                        ToastUtils.show(WriteInDetailNo.this, "退货数量不能大于到货数量");
                        return;
                    }

                    // e.g. ordered 10, arrived 8 and returned 3 add up to 11 and are refused;
                    // returned 2 passes.
                    if (!TextUtils.isEmpty(numDownEdit.getText().toString()) && Double.valueOf(numDownEdit.getText().toString()) < (Double.valueOf(numArriveEdit.getText().toString()) + Double.valueOf(numBackEdit.getText().toString()))) {
                        ToastUtils.show(WriteInDetailNo.this, "数量之和不能大于下单数量");
                        return;
                    }

                }

                if ((!TextUtils.isEmpty(priceView.getText().toString()) && (!TextUtils.isEmpty(numArriveEdit.getText().toString())) && !TextUtils.isEmpty(materialList.get(position).marPurPrice))) {
                    // e.g. price 10 and arrived 8 give lineTotal 80.0 and lineQty 8.0, which the
                    // log line below prints.
                    lineTotal = Double.parseDouble(priceView.getText().toString()) * Double.parseDouble(numArriveEdit.getText().toString());//得到这一项的总金额
                    lineQty = Double.parseDouble(numArriveEdit.getText().toString());//得到这一项的数量
                }


                // The dialog closes before the request is built; its views are still read below
                // and again in case 7.
                dialog.cancel();

                // Stored for the case 7 toast, which names the submitted material.
                selectedName = materialList.get(position).marName;
                System.out.println("-----------材料的价格" + lineTotal + "----" + lineQty + "--" + selectedName);

                String url = ApiUrls.BASE_URL + ApiUrls.SERVICE_PATH;
                final Request request = NoHttp.createStringRequest(url);
                request.add("actionType", "updateDeliverySlipMaterials");
                request.add("lid", lid);
                request.add("yw15alid", detailLid);
                request.add("number", code);
                request.add("y17", priceView.getText().toString());
                request.add("y01", SpUtils.getString2(WriteInDetailNo.this, "projectCode"));

                // The tax rate text from reply 9 is sent as shown, "0" included.
                request.add("y23", taxView.getText().toString());

                request.add("y25", numArriveEdit.getText().toString());
                request.add("y27", tipsEdit.getText().toString());

//退货数量大于0时传1
                if (!TextUtils.isEmpty(numBackEdit.getText().toString())) {
                    if (Double.valueOf(numBackEdit.getText().toString()) > 0.0) {
                        request.add("y28", "1");
                    } else {
                        request.add("y28", "0");
                    }
                    request.add("y31", numBackEdit.getText().toString());
                } else {
                    request.add("y28", "0");
                    request.add("y31", "0");
                }
                request.add("d01", SpUtils.getString2(WriteInDetailNo.this, "personCode"));
                request.add("name", SpUtils.getString2(WriteInDetailNo.this, "name"));
                System.out.println("----------------材料详情保存列表url--" + request.getCacheKey());
                // The reply goes to case 7, which updates the tax total and reloads the materials.
                RequestManager.getInstance().add(WriteInDetailNo.this, 7, request, requestCallback, false, true);
            }
        });
    }

    @BindView(R.id.picRecyclerViewSupp)
    NoScrollRecycleView picRecyclerViewSupp;//供应商

    @BindView(R.id.picRecyclerView)
    NoScrollRecycleView picRecyclerViewW;//外层照片列表

    private NoScrollRecycleView dialogPicRecycler;//点击弹出的dialog的照片列表
    /**
     * Every setup method sets the same style, which all three pickers and previews use.
     */
    private int pictureStyle;
    private SelectedMediaAdapter picAdapterW;//弹窗中照片的适配器
    private SelectedMediaAdapter picAdapterCL;//外层照片的适配器
    private SelectedMediaAdapter picAdapterSupp;//供应商照片的适配器

    @BindView(R.id.line_long_CL1)
    View line_long_CL1;
    @BindView(R.id.line_linear_CL)
    LinearLayout line_linear_CL;
    @BindView(R.id.line_long_CL2)
    View line_long_CL2;

    /**
     * Builds a 3-column grid over picMedia for the dialog, with tap-to-preview by media type, then
     * asks for storage permission and clears the picker's cache files if it is granted.
     */
    private void setupDialogPics() {
        //用于选择图片的theme可以参照style.xml修改
        pictureStyle = R.style.picture_default_style;
        // FullyGridLayoutManager with 3 columns, vertical, not reversed.
        final FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        dialogPicRecycler.setLayoutManager(manager);
        //设置图片适配器
        picAdapterW = new SelectedMediaAdapter(this, addPicListenerW);
        picAdapterW.setMedia(picMedia);
        // Nine, from maxSelect, is the limit given to this grid.
        picAdapterW.setMaxCount(maxSelect);
        dialogPicRecycler.setAdapter(picAdapterW);
        //item的点击
        picAdapterW.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Ignores taps while the list is empty.
                if (picMedia.size() <= 0) {
                    return;
                }
                LocalMedia localMedia = picMedia.get(position);
                String pictureType = localMedia.getPictureType();
                // pictureToVideo gives 1 for images, 2 for video and 3 for audio; any other value
                // does nothing.
                switch (PictureMimeType.pictureToVideo(pictureType)) {
                    case 1:
//外部预览图
                        PictureSelector.create(WriteInDetailNo.this)
                                .themeStyle(pictureStyle)
                                .openExternalPreview(position, picMedia);
                        break;
                    case 2:
                        PictureSelector.create(WriteInDetailNo.this).externalPictureVideo(localMedia.getPath());
                        break;
                    case 3:
                        PictureSelector.create(WriteInDetailNo.this).externalPictureAudio(localMedia.getPath());
                        break;
                }
            }
        });

        //权限
        RxPermissions permissions = new RxPermissions(this);
        // The answer arrives in onNext: granted clears the picker's cache files, refused shows a
        // toast, and errors are ignored.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {//允许权限
                            PictureFileUtils.deleteCacheDirFile(WriteInDetailNo.this);
                        } else {
                            ToastUtils.show(WriteInDetailNo.this, getString(R.string.picture_jurisdiction));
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
     * Same grid setup for the outer photos picMediaCL, whose picks come back under request code
     * 909.
     */
    private void setupPicGridW() {
        //用于选择图片的theme可以参照style.xml修改
        pictureStyle = R.style.picture_default_style;

        final FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerViewW.setLayoutManager(manager);

        //设置图片适配器
        picAdapterCL = new SelectedMediaAdapter(this, addPicListenerCL);
        picAdapterCL.setMedia(picMediaCL);
        picAdapterCL.setMaxCount(maxSelect);
        picRecyclerViewW.setAdapter(picAdapterCL);


        //item的点击
        picAdapterCL.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Reads the field at tap time, so it sees the list that onActivityResult put
                // there.
                if (picMediaCL.size() <= 0) {
                    return;
                }
                LocalMedia localMedia = picMediaCL.get(position);
                String pictureType = localMedia.getPictureType();
                switch (PictureMimeType.pictureToVideo(pictureType)) {
                    case 1:
//外部预览图
                        PictureSelector.create(WriteInDetailNo.this)
                                .themeStyle(pictureStyle)
                                .openExternalPreview(position, picMediaCL);
                        break;
                    case 2:
                        PictureSelector.create(WriteInDetailNo.this).externalPictureVideo(localMedia.getPath());
                        break;
                    case 3:
                        PictureSelector.create(WriteInDetailNo.this).externalPictureAudio(localMedia.getPath());
                        break;
                }
            }
        });

        //权限
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {//允许权限
                            PictureFileUtils.deleteCacheDirFile(WriteInDetailNo.this);
                        } else {
                            ToastUtils.show(WriteInDetailNo.this, getString(R.string.picture_jurisdiction));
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

    //供应商的照片适配器
    private void setupPicGridSupp() {
        //用于选择图片的theme可以参照style.xml修改
        pictureStyle = R.style.picture_default_style;

        // The supplier grid starts over suppMedia, which case 2 later fills from the server.
        final FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerViewSupp.setLayoutManager(manager);

        //设置图片适配器
        picAdapterSupp = new SelectedMediaAdapter(this, addPicListenerSupp);
        picAdapterSupp.setMedia(suppMedia);
        picAdapterSupp.setMaxCount(maxSelect);
        picRecyclerViewSupp.setAdapter(picAdapterSupp);


        //item的点击
        picAdapterSupp.setOnItemClickListener(new SelectedMediaAdapter.OnMediaClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Reads suppMedia at tap time, including the images added by case 2.
                if (suppMedia.size() <= 0) {
                    return;
                }
                LocalMedia localMedia = suppMedia.get(position);
                String pictureType = localMedia.getPictureType();
                switch (PictureMimeType.pictureToVideo(pictureType)) {
                    case 1:
//外部预览图
                        PictureSelector.create(WriteInDetailNo.this)
                                .themeStyle(pictureStyle)
                                .openExternalPreview(position, suppMedia);
                        break;
                    case 2:
                        PictureSelector.create(WriteInDetailNo.this).externalPictureVideo(localMedia.getPath());
                        break;
                    case 3:
                        PictureSelector.create(WriteInDetailNo.this).externalPictureAudio(localMedia.getPath());
                        break;
                }
            }
        });

        //权限
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {//允许权限
                            PictureFileUtils.deleteCacheDirFile(WriteInDetailNo.this);
                        } else {
                            ToastUtils.show(WriteInDetailNo.this, getString(R.string.picture_jurisdiction));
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
     * Set on submit from price × arrived quantity and from the arrived quantity alone.
     */
    private double lineTotal = 0.0;
    private double lineQty = 0.0;

    //已选择图片存放数组
    private List<LocalMedia> picMedia = new ArrayList<>();
    /**
     * Limit passed to all three pickers and all three adapters.
     */
    private int maxSelect = 9; //图片的最大数量
    /**
     * Restricts the gallery to images.
     */
    private int mediaType = PictureMimeType.ofImage();//选择的媒体类型

    /**
     * Opens the gallery for the dialog grid with the current picMedia preselected; results return
     * under CHOOSE_REQUEST.
     */
    private SelectedMediaAdapter.OnAddClickListener addPicListenerW = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            //启动相册
            PictureSelector.create(WriteInDetailNo.this)
                    .openGallery(mediaType)
                    .theme(pictureStyle)
                    .maxSelectNum(maxSelect)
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
                    .selectionMedia(picMedia)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
        }
    };

    //外层照片
    private List<LocalMedia> picMediaCL = new ArrayList<>();
    /**
     * Opens the gallery for the outer photos with picMediaCL preselected; code 909 sends the
     * result to the Base64 branch of onActivityResult.
     */
    private SelectedMediaAdapter.OnAddClickListener addPicListenerCL = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            //启动相册
            PictureSelector.create(WriteInDetailNo.this)
                    .openGallery(mediaType)
                    .theme(pictureStyle)
                    .maxSelectNum(maxSelect)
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
                    .selectionMedia(picMediaCL)
                    .minimumCompressSize(100)
                    .forResult(909);// 结果回调onActivityResult code
        }
    };

    //供应商的照片

    private List<LocalMedia> suppMedia = new ArrayList<>();
    /**
     * Server paths from case 2, one slot per returned entry.
     */
    private String[] suppUrls = null;
    /**
     * Opens the gallery for supplier photos with suppMedia preselected; results return under 919.
     */
    private SelectedMediaAdapter.OnAddClickListener addPicListenerSupp = new SelectedMediaAdapter.OnAddClickListener() {
        @Override
        public void onAddClick() {
            //启动相册
            PictureSelector.create(WriteInDetailNo.this)
                    .openGallery(mediaType)
                    .theme(pictureStyle)
                    .maxSelectNum(maxSelect)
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
                    .selectionMedia(suppMedia)
                    .minimumCompressSize(100)
                    .forResult(919);// 结果回调onActivityResult code
        }
    };


    /**
     * Empty until a 909 result arrives; case 4 uploads only when it holds a path.
     */
    private String firstPicPath = "";//第一张图片的路径
    /**
     * One slot per picked outer photo, filled in onActivityResult and sent one by one after a
     * successful save.
     */
    private String[] base64Images = null;//拿到提交图片的base64编码

    /**
     * Set by showProgress and cleared only when the progress dialog is cancelled.
     */
    private boolean loading;
    private ProgressDialog progress;
    /**
     * Replies counted for the current save, and whether any of them failed.
     */
    private int uploadsDone;
    private boolean uploadFailed;


    /**
     * Request codes 909, 919 and CHOOSE_REQUEST must match the forResult values in the three
     * add-click listeners.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves every list and array as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 909://外层照片的选择结果，转成base64待上传

                    // The field now refers to a new list, so picAdapterCL is handed it below;
                    // until then the adapter keeps the old one.
                    picMediaCL = PictureSelector.obtainMultipleResult(data);

                    String[] picPathCL = new String[picMediaCL.size()];
                    base64Images = new String[picMediaCL.size()];

                    // get(0) expects at least one picked item.
                    firstPicPath = picMediaCL.get(0).getPath();
                    for (int i = 0; i < picMediaCL.size(); i++) {
                        //判断图片是否存在
                        final File file = new File(picMediaCL.get(i).getPath());
                        // A missing file leaves its slot null in both arrays, while the array
                        // length still counts it.
                        if (file.exists()) {
                            picPathCL[i] = picMediaCL.get(i).getPath();
                            String imgPath = "";
                            try {
                                // Rescales the picked file and saves a copy, then decodes that
                                // copy sampled to 480 × 800 before encoding.
                                imgPath = ImageUtils.saveBitmap(ImageUtils.decodeScaledFile(picPathCL[i]));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Bitmap bitmap = ImageUtils.decodeSampledFile(imgPath, 480, 800);
                            // Every "+" in the Base64 text becomes the three characters "%2B"
                            // before it is stored.
                            base64Images[i] = ImageUtils.toBase64(bitmap).replaceAll("[+]", "%2B");//生成base64编码

                        }
                    }

                    picAdapterCL.setMedia(picMediaCL);
                    picAdapterCL.notifyDataSetChanged();

                    break;

                case 919://供应商照片的选择结果

                    // Replaces suppMedia with the picked list and hands the new list to its
                    // adapter.
                    suppMedia = PictureSelector.obtainMultipleResult(data);

                    picAdapterSupp.setMedia(suppMedia);
                    picAdapterSupp.notifyDataSetChanged();


                    break;

                case PictureConfig.CHOOSE_REQUEST://弹窗中照片的选择结果

                    // Replaces picMedia with the picked list for the dialog grid.
                    picMedia = PictureSelector.obtainMultipleResult(data);
                    picAdapterW.setMedia(picMedia);
                    picAdapterW.notifyDataSetChanged();
                    break;


            }
        }
    }

    /**
     * show loading
     */
    private void showProgress() {
        // One dialog per save. Cancelling it clears loading, which stops the uploads from closing
        // the screen.
        loading = true;
        progress = new ProgressDialog(this);
        // Outside taps do not cancel the dialog; the back key still can, which runs the listener
        // below.
        progress.setCanceledOnTouchOutside(false);
        progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loading = false;
            }
        });
        progress.setMessage(getString(R.string.Is_loading));
        progress.show();
    }


    /**
     * upload image
     *
     * @param base64Image
     * @param index
     */
    private void uploadPicture(final String base64Image, final int index) {
        // Posts one image with the slip lid through a new AsyncHttpClient; every reply, success or
        // failure, calls finishUploadIfDone exactly once.
        String url = ApiUrls.BASE_URL + ApiUrls.SERVICE_PATH;
        RequestParams params = new RequestParams();
        params.add("actionType", "uploadPictures");
        params.add("lid", lid);
        params.add("file", base64Image);

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String s = new String(responseBody, "utf-8");
                    JSONObject jsonObject = new JSONObject(s);

                    String status = jsonObject.getString("status");

                    // A status other than "1" marks the whole batch as failed, so the screen stays
                    // open.
                    if (!"1".equals(status)) {
                        uploadFailed = true;
                        ToastUtils.show(WriteInDetailNo.this, "添加失败");
                    }

                } catch (Exception e) {
                    // An unreadable body or a missing status counts as a failure too.
                    uploadFailed = true;
                    e.printStackTrace();
                }
                finishUploadIfDone();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport failure also counts toward uploadsDone, so the dialog still gets
                // dismissed.
                uploadFailed = true;
                ToastUtils.show(WriteInDetailNo.this, "请求失败");
                finishUploadIfDone();
            }
        });
    }

    /** The screen closes once every image has answered, none failed and loading is still set. */
    private void finishUploadIfDone() {
        // Counts this reply before comparing; e.g. with 3 images the third reply makes uploadsDone
        // 3, which is not below 3, so it goes on.
        if (++uploadsDone < base64Images.length) return;
        // The dialog is dismissed even after a cancel or a failed upload.
        progress.dismiss();
        if (!uploadFailed && loading) {//全部上传完成且未取消时结束页面
            ToastUtils.show(WriteInDetailNo.this, "添加成功");
            finish();
        }
    }

}
