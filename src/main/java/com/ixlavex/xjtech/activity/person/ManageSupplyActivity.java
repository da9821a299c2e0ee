/*
 * Shows a paged, filterable list of suppliers fetched from the server and lets the user view,
 * edit, delete or add one. loadSupplyList builds a NoHttp request from the three search fields,
 * the spinner's category and pageNum, and queues it with what code 1. requestCallback parses the
 * JSON rows into BorrowFormBean objects, puts them in borrowList and calls setupRecyclerView,
 * which builds the adapter on its first call and afterwards just hands it the list.
 * Pull-to-refresh resets pageNum to 1, load-more raises it, and the search, cancel and delete
 * paths all reset it to 1 before reloading. pageNum and borrowList are the shared state that
 * decide whether a response replaces or extends the shown rows.
 */
package com.ixlavex.xjtech.activity.person;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.borrow.BorrowFormBean;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.adapter.BaseRecyclerAdapter;
import com.ixlavex.xjtech.adapter.GenericViewHolder;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.DividerDecoration;
import com.ixlavex.xjtech.utils.EmptyRecyclerView;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageSupplyActivity extends BaseActivity {
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Public static reference to the most recently created screen, set in onCreate right after
     * binding.
     */
    public static ManageSupplyActivity instance;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    /**
     * Passed to setLoadMore only once, in initEvents; the later assignments in the refresh
     * runnables do not re-apply it to the layout.
     */
    private boolean loadMore = true;
    /**
     * 1-based page sent with each list request; the value 1 makes the callback start a fresh list
     * instead of appending.
     */
    public int pageNum = 1;
    /**
     * Rows behind the adapter; indexes here are the positions the item menu uses to pick a row's
     * lid and area.
     */
    private List<BorrowFormBean> borrowList;
    private BaseRecyclerAdapter<BorrowFormBean> borrowAdapter;
    /**
     * Kept in fields so the buttons inside each dialog can cancel it.
     */
    private AlertDialog itemMenuDialog, popupDialog;

    @BindView(R.id.expenseInputType)
    Spinner expenseInputType;
    @BindView(R.id.expenseInputEtName)
    EditText expenseInputEtName;
    @BindView(R.id.expenseInputEtNamePeo)
    EditText expenseInputEtNamePeo;
    @BindView(R.id.expenseInputEtNamePlace)
    EditText expenseInputEtNamePlace;
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;

    private ArrayAdapter<String> typeAdapter;
    /**
     * Index 0 is the placeholder that loadSupplyList sends as an empty y11; every other label is
     * matched by exact text there, so renaming one here needs the same change in that if-chain.
     */
    private String[] typeNames = {"请选择", "木工", "油漆工", "泥工", "铁艺工", "防水工", "水电工", "杂工"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_supply);
        // Binding must come before anything reads the annotated view fields, including whatever
        // init() runs.
        ButterKnife.bind(this);
        instance = this;
        init();

    }

    private void initTitleBar() {
        topTitle.setText("\u4F9B\u5E94\u5546\u7BA1\u7406");
        toolbar.setTitle("");
        topTitleRight.setText("");

        // setCompoundDrawables draws a drawable by its own bounds, so the bounds are set to its
        // minimum size first or the icon would have no area.
        Drawable drawable = getResources().getDrawable(R.mipmap.right_add);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        topTitleRight.setCompoundDrawables(null, null, drawable, null);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // The up arrow shown here arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up closes this screen; every item still goes on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initTitleBar();
        // The spinner starts on position 0, the placeholder, so the first load sends no category.
        typeAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner_tv, typeNames);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expenseInputType.setAdapter(typeAdapter);
    }

    @Override
    public void initEvents() {
        // The first page is requested before the refresh listener is attached; the list view is
        // built only when that response arrives.
        loadSupplyList();
        mRefreshLayout.setLoadMore(loadMore);
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Runs after a fixed 3000 ms delay. The page is reset to 1 and the list reloaded,
                // but the toast and finishRefresh() run once the request is queued, not when it
                // answers.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        pageNum = 1;
                        loadSupplyList();
                        if (borrowAdapter != null) {
                            borrowAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(ManageSupplyActivity.this, "\u5DF2\u5237\u65B0");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more waits 3000 ms, then asks for the next page; since pageNum is then
                // above 1 the callback appends the rows, and onFailed steps pageNum back if the
                // request fails.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        // For example, after page 2 has loaded this asks for page 3.
                        pageNum += 1;
                        loadSupplyList();
                        if (borrowAdapter != null) {
                            borrowAdapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });

    }

    //加载进来
    public void loadSupplyList() {
        // Needs the spinner adapter from initData; the selected label decides the y11 code below.
        String typeItem = expenseInputType.getSelectedItem().toString();
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.apiPath);
        request.add("actionType", "listAdministration");
        // The three fields are sent as typed, empty text included, so a blank field still goes out
        // as an empty parameter.
        request.add("y01", expenseInputEtNamePeo.getText().toString());
        request.add("y02", expenseInputEtName.getText().toString());
        request.add("y03", expenseInputEtNamePlace.getText().toString());
        // Exact label match: for example choosing "泥工" sends y11=ng, while the placeholder or any
        // label not listed sends an empty y11.
        if ("木工".equals(typeItem)) {
            request.add("y11", "mg");
        } else if ("油漆工".equals(typeItem)) {
            request.add("y11", "yq");
        } else if ("泥工".equals(typeItem)) {
            request.add("y11", "ng");
        } else if ("铁艺工".equals(typeItem)) {
            request.add("y11", "ty");
        } else if ("防水工".equals(typeItem)) {
            request.add("y11", "fs");
        } else if ("水电工".equals(typeItem)) {
            request.add("y11", "sd");
        } else if ("杂工".equals(typeItem)) {
            request.add("y11", "zg");
        } else {
            request.add("y11", "");
        }
        // Page size is fixed at 16 and pageNum goes as a decimal string.
        request.add("pageSize", "16");
        request.add("pageNum", pageNum + "");
        System.out.println("----------------供应商管理列表和查询url--" + request.getCacheKey());
        // what=1 routes the answer to the list branch of requestCallback.
        RequestManager.getInstance().add(this, 1, request, requestCallback, false, true);

    }

    /**
     * One callback serves both requests, told apart by what: 1 is a list page, 4 is a delete.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {

            switch (what) {
                case 1:
                    try {
                        // On page 1 a new empty list is made and handed to the adapter before
                        // parsing, so old rows vanish even if the answer has a bad status or fails
                        // to parse; later pages append to the existing list.
                        if (pageNum == 1 || borrowList == null) {
                            borrowList = new ArrayList<BorrowFormBean>();
                            if (borrowAdapter != null) {
                                borrowAdapter.setItems(borrowList);
                            }
                        }
                        JSONObject jsonObject = new JSONObject(response.get());
                        // Only status "1" counts as success; anything else shows a toast, and a
                        // JSON error is only printed, leaving whatever rows were already added.
                        if ("1".equals(jsonObject.getString("status"))) {
                            // The server can send the literal text "null" for data. In that case
                            // no rows are parsed and the adapter is given the list as it stands.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonData = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonData.length(); i++) {
                                    BorrowFormBean borrowFormBean = new BorrowFormBean();

                                    borrowFormBean.borrowLid = jsonData.getJSONObject(i).getString("lid");
                                    borrowFormBean.borrowPName = jsonData.getJSONObject(i).getString("y01");
                                    borrowFormBean.borrowPNameLid = jsonData.getJSONObject(i).getString("y02");
                                    // The three parts are joined with no separator, so "A", "B",
                                    // "C" become "ABC"; this text is shown as the region and
                                    // passed on as areaName. A missing key makes getString throw
                                    // and stops the rest of the page.
                                    borrowFormBean.borrowFormName = jsonData.getJSONObject(i).getString("y03") + jsonData.getJSONObject(i).getString("y04") + jsonData.getJSONObject(i).getString("y05");  //地区
                                    borrowFormBean.borrowFormCode = jsonData.getJSONObject(i).getString("y10");
                                    borrowFormBean.giveMPayType = jsonData.getJSONObject(i).getString("y11");
                                    borrowFormBean.giveMPayCGG = jsonData.getJSONObject(i).getString("y12");
                                    borrowList.add(borrowFormBean);
                                }
                            }
                            // Called even when no rows came back, so the adapter exists and picks
                            // up the current list.
                            setupRecyclerView();
                        } else {
                            ToastUtils.show(ManageSupplyActivity.this, "\u8BF7\u6C42\u5931\u8D25");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        // A successful delete shows the server's data text, then reloads the list
                        // from page 1.
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(ManageSupplyActivity.this, jsonObject.getString("data"));
                            pageNum = 1;
                            loadSupplyList();
                            borrowAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(ManageSupplyActivity.this, "\u8BF7\u6C42\u5931\u8D25");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A failed list page is asked for again by the next load-more.
            if (what == 1 && pageNum > 1) {
                pageNum -= 1;
            }
            ToastUtils.show(ManageSupplyActivity.this, "\u8FDE\u63A5\u8D85\u65F6");
        }
    };

    /**
     * Only the first call with a bound view builds the adapter, layout manager, empty view,
     * animator and click listener; every later call just gives the adapter the current borrowList.
     */
    private void setupRecyclerView() {
        if (borrowAdapter == null && mRecyclerView != null) {
            borrowAdapter = new BaseRecyclerAdapter<BorrowFormBean>(this, borrowList, R.layout.item_recycle_four_manage) {
                @Override
                public void convert(GenericViewHolder holder, final BorrowFormBean item, final int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.conName)).setText("供应商：" + item.borrowPNameLid);
                    ((TextView) holder.findView(R.id.conStart)).setText("地区：" + item.borrowFormName);
                    ((TextView) holder.findView(R.id.conAddress)).setText("联系人：" + item.borrowPName);
                    ((TextView) holder.findView(R.id.conEnd)).setText("联系电话：" + item.borrowFormCode);
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(borrowAdapter);
            mRecyclerView.setEmptyView(mEmpty_IV);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            borrowAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, final int position) {
                    // The adapter shows borrowList itself, so this position is also the row's
                    // index in borrowList.
                    showItemMenu(position);
                }
            });
        } else {
            borrowAdapter.setItems(borrowList);
        }
    }

    //点击Item弹出对话框
    private void showItemMenu(final int position) {
        // The dialog is shown before its window content is replaced, since the dialog sets up its
        // own layout when shown and would cover content set earlier.
        itemMenuDialog = new AlertDialog.Builder(this).create();
        itemMenuDialog.show();
        Window window = itemMenuDialog.getWindow();
        window.setContentView(R.layout.dialog_open_five_show);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView mContent_detail = (TextView) window.findViewById(R.id.open_from_camera);
        TextView mContent_photograph = (TextView) window.findViewById(R.id.open_album);
        TextView mContent_edit = (TextView) window.findViewById(R.id.open_Three);
        TextView mContent_delete = (TextView) window.findViewById(R.id.open_Four);
        TextView mCancel = (TextView) window.findViewById(R.id.cancel);
        // The second row is hidden, so the menu offers detail, edit, delete and cancel.
        mContent_photograph.setVisibility(View.GONE);
        mContent_detail.setText("\u4F9B\u5E94\u5546\u8BE6\u60C5");
        mContent_photograph.setText("\u6DFB\u52A0\u7167\u7247");
        mContent_edit.setText("\u7F16\u8F91");
        mContent_delete.setText("\u5220\u9664");
        mCancel.setText("\u53D6\u6D88");

//点击Item查看详情
        mContent_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemMenuDialog.cancel();
                Intent intent = new Intent(ManageSupplyActivity.this, ManageSupplyDetail.class);
                // The detail screen gets the row's lid and joined region text.
                intent.putExtra("lidNeed", borrowList.get(position).borrowLid);
                intent.putExtra("areaName", borrowList.get(position).borrowFormName);
                startActivity(intent);
            }
        });
//点击Item修改列表
        mContent_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemMenuDialog.cancel();
                Intent intent = new Intent(ManageSupplyActivity.this, ManageSupplyAddEdit.class);
                // "BoEdit" sends the shared add/edit screen into edit mode with this row's lid;
                // the add path passes "BoAdd" and an empty lid.
                intent.putExtra("goWhich", "BoEdit");
                intent.putExtra("lidNeed", borrowList.get(position).borrowLid);
                intent.putExtra("areaName", borrowList.get(position).borrowFormName);
                startActivity(intent);
            }
        });
//点击Item删除列表
        mContent_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemMenuDialog.cancel();
                confirmDelete(position);
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemMenuDialog.cancel();
            }
        });
    }

    //确认删除
    private void confirmDelete(final int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("\u662F\u5426\u5220\u9664\uFF1F");
        // Not cancelable, so only one of the two buttons closes the prompt.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("\u786E\u5B9A", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteSupply(position);
            }
        });
        alertDialog.setNegativeButton("\u53D6\u6D88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    //删除指定供应商
    private void deleteSupply(int position) {
        // Delete request carries only the row's lid and uses what=4, handled in the callback's
        // second branch.
        Request<String> stringRequestGo = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.apiPath);
        stringRequestGo.add("actionType", "removeAdministration");
        stringRequestGo.add("lid", borrowList.get(position).borrowLid);
        System.out.println("----------------删除供应商url--" + stringRequestGo.getCacheKey());
        RequestManager.getInstance().add(this, 4, stringRequestGo, requestCallback, false, true);
    }

    /**
     * Single handler for the title icon and the search bar's two buttons.
     */
    @OnClick({R.id.topTitleRight, R.id.goSearch, R.id.goCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topTitleRight:
                showToolbarMenu();
                break;
            // Cancel hides the search bar, empties the shown rows and the three text fields, then
            // reloads page 1; the spinner is not reset, so its category still filters.
            case R.id.goCancel:
                linearSearch.setVisibility(View.GONE);
                if (borrowList != null && borrowList.size() > 0) {
                    borrowList.clear();
                    if (borrowAdapter != null) {
                        borrowAdapter.notifyDataSetChanged();
                    }
                }
                expenseInputEtName.setText("");
                expenseInputEtNamePeo.setText("");
                expenseInputEtNamePlace.setText("");
                pageNum = 1;
                loadSupplyList();
                break;
            // Search keeps the typed filters, clears the shown rows so old results don't linger,
            // and reloads from page 1.
            case R.id.goSearch:
                linearSearch.setVisibility(View.GONE);
                if (borrowList != null && borrowList.size() > 0) {
                    borrowList.clear();
                    if (borrowAdapter != null) {
                        borrowAdapter.notifyDataSetChanged();
                    }
                }
                pageNum = 1;
                loadSupplyList();
                break;
        }
    }

    //主页右上角"+"
    private void showToolbarMenu() {
        popupDialog = new AlertDialog.Builder(this).create();
        popupDialog.show();

        Window window = popupDialog.getWindow();

        window.setContentView(R.layout.dialog_open_popwindow);
        // With RIGHT gravity, p.x below counts inward from the screen's right edge rather than
        // from the left.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);

        Display d = this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.x = getViewBounds(toolbar)[0];
        // Anchored at the toolbar's screen position, 20 px lower; width is 40% of the display,
        // e.g. 432 px on a 1080 px wide screen.
        p.y = getViewBounds(toolbar)[1] + 20;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = (int) (d.getWidth() * 0.4);

        window.setAttributes(p);

        TextView mContent_add = (TextView) window.findViewById(R.id.open_from_camera);
        TextView mContent_privacy = (TextView) window.findViewById(R.id.open_album);
        TextView mContent_cancel = (TextView) window.findViewById(R.id.cancel);
        mContent_add.setText("添加");
        mContent_privacy.setText("查询");
        mContent_cancel.setText("取消");
        mContent_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.cancel();
                Intent intent = new Intent(ManageSupplyActivity.this, ManageSupplyAddEdit.class);
                intent.putExtra("goWhich", "BoAdd");
                intent.putExtra("lidNeed", "");
                startActivity(intent);
            }
        });
        mContent_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.cancel();
                linearSearch.setVisibility(View.VISIBLE);
            }
        });
        // Resets the list and all three text fields and reloads page 1 like goCancel, but leaves
        // the search bar's visibility as it is.
        mContent_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.cancel();
                if (borrowList != null && borrowList.size() > 0) {
                    borrowList.clear();
                    if (borrowAdapter != null) {
                        borrowAdapter.notifyDataSetChanged();
                    }
                }
                pageNum = 1;
                expenseInputEtName.setText("");
                expenseInputEtNamePeo.setText("");
                expenseInputEtNamePlace.setText("");
                loadSupplyList();

            }
        });
    }

    //计算控件在屏幕上的坐标
    public int[] getViewBounds(View v) {
        int[] array = new int[4];
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        array[0] = location[0];
        array[1] = location[1];
        // Measuring with UNSPECIFIED specs gives the size the view asks for, which can differ from
        // its laid-out size.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        array[2] = v.getMeasuredWidth();
        array[3] = v.getMeasuredHeight();

        return array;
    }

}
