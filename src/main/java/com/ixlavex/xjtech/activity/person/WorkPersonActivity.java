/*
 * Shows a paged list of workers for the project saved under projectCode, lets the user filter it
 * by name, trade and place, and offers detail, edit and delete for each row. loadList builds a
 * query from the filter widgets and pageNum, then sends it through RequestManager with what code
 * 1. requestCallback parses the JSON into BorrowFormBean rows and calls setupRecyclerView, which
 * builds the adapter once and afterwards only swaps its items. A delete goes out with what code 4,
 * and when it succeeds the list reloads from page 1. The refresh listener, the search controls and
 * the callback all share pageNum and formList, so any path that reloads from the start must set
 * pageNum to 1 before calling loadList.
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
import com.ixlavex.xjtech.utils.SpUtils;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkPersonActivity extends BaseActivity {
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.empty_IV)
    TextView mEmpty_IV;
    @BindView(R.id.recycleView)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.expenseInputType)
    Spinner expenseInputType;
    @BindView(R.id.expenseInputEtName)
    EditText expenseInputEtName;
    @BindView(R.id.expenseInputPlace)
    Spinner expenseInputPlace;
    @BindView(R.id.linearSearch)
    LinearLayout linearSearch;
    /**
     * Public and static. onCreate sets it to the newest instance, and nothing in this class resets
     * it.
     */
    public static WorkPersonActivity instance;
    private BaseRecyclerAdapter<BorrowFormBean> workAdapter;
    /**
     * Holds the rows the adapter shows. Page 1 replaces it with a new list and later pages append
     * to it. Positions handed to showItemMenu and deleteItem are indexes into this list.
     */
    private List<BorrowFormBean> formList;
    private ArrayAdapter<String> typeAdapter;//定义一个ArrayAdapter适配器
    private ArrayAdapter<String> placeAdapter;//定义一个ArrayAdapter适配器

    private AlertDialog searchDialog;
    private AlertDialog moreDialog;
    /**
     * Passed to setLoadMore in initEvents so that pulling up loads another page. Both refresh
     * runnables set it back to true.
     */
    private boolean loadMore = true;
    /**
     * Load-more raises it, and refresh, search, cancel and a successful delete reset it to 1.
     * onFailed lowers it again. The callback reads it when the response arrives, not when the
     * request was sent, and uses it to choose between replacing and appending.
     */
    public int pageNum = 1;  //页码用于分页查询
    /**
     * Index 0 is a placeholder that loadList sends as an empty y11. loadList matches the other
     * labels by their exact text, so a label changed here must be changed there too.
     */
    private String[] typeItems = {"请选择", "木工", "油漆工", "泥工", "铁艺工", "防水工", "水电工", "杂工"};
    /**
     * The entry at index i (1 to 6) is sent by loadList as y06 equal to i, and the placeholder is
     * sent as an empty y06. As with typeItems, the matching is by exact text.
     */
    private String[] placeItems = {"请选择", "外地农村(省内)", "外地农村(省外)", "本地农村(主城区)", "外地城镇(省外)", "本地城镇(主城区)", "外地城镇(省内)"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_person);
        // Binding needs the layout set on the line above. Every @BindView field stays null until
        // this returns.
        ButterKnife.bind(this);
        instance = this;
        init();
    }

    /**
     * 设置 Toolbar 样式
     */
    private void setupToolbar() {
        topTitle.setText("施工人员管理");
        toolbar.setTitle("");
        topTitleRight.setText("");
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
        // first set to the drawable's minimum size.
        Drawable drawable = getResources().getDrawable(R.mipmap.right_add);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        topTitleRight.setCompoundDrawables(null, null, drawable, null);//只放右边
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen, and the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        // loadList reads getSelectedItem() from both spinners, and that would be null without
        // these adapters. They must therefore be in place before the first load.
        setupToolbar();
        //将可选内容与ArrayAdapter连接起来
        typeAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_tv, typeItems);
        //设置下拉列表的风格
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //将adapter添加到spinner中
        expenseInputType.setAdapter(typeAdapter);

        //将可选内容与ArrayAdapter连接起来
        placeAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_tv, placeItems);
        //设置下拉列表的风格
        placeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //将adapter添加到spinner中
        expenseInputPlace.setAdapter(placeAdapter);
    }

    @Override
    public void initEvents() {
        // The first load asks for page 1 using the placeholder selections (an empty y11 and y06)
        // and whatever the name field holds.
        loadList();
        mRefreshLayout.setLoadMore(loadMore);
        //设置列表分割线
        mRecyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout refreshLayout) {
                // After a fixed 3000 ms delay, this resets to page 1 and reloads with the current
                // filters. loadList only queues the request, so the toast and the finishRefresh()
                // call run before the new data arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        //将页码置为1
                        pageNum = 1;
                        loadList();
                        if (workAdapter != null) {
                            workAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.show(WorkPersonActivity.this, "已刷新");
                        mRefreshLayout.finishRefresh();
                    }
                }, 3000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Waits the same 3000 ms as refresh. pageNum rises before the request goes out, so
                // the callback sees a value above 1 and appends. For example, with pages 1 and 2
                // loaded, a pull-up asks for page 3 and adds its rows to the end.
                // finishRefreshLoadMore runs before the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore = true;
                        pageNum++;
                        loadList();
                        if (workAdapter != null) {
                            workAdapter.notifyDataSetChanged();
                        }
                        mRefreshLayout.finishRefreshLoadMore();
                    }
                }, 3000);
            }
        });
    }

    //加载功能列表并需要解析Json
    public void loadList() {
        // The spinner entries are plain strings, so toString gives the label text that the chains
        // below compare against.
        String typeItem = expenseInputType.getSelectedItem().toString();
        String placeItem = expenseInputPlace.getSelectedItem().toString();
        Request<String> request = NoHttp.createStringRequest(ApiUrls.serverUrl + ApiUrls.builderPath);
        request.add("actionType", "listBuilders");
        // Sends the name text exactly as typed, and an empty string when the field is blank.
        request.add("y01", expenseInputEtName.getText().toString());
        // Turns the trade label into its code. For example, choosing 油漆工 sends y11=yq. The
        // placeholder, or any label not listed, sends an empty y11.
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

        // For example, choosing 本地农村(主城区), index 3 in placeItems, sends y06=3.
        if ("外地农村(省内)".equals(placeItem)) {
            request.add("y06", "1");
        } else if ("外地农村(省外)".equals(placeItem)) {
            request.add("y06", "2");
        } else if ("本地农村(主城区)".equals(placeItem)) {
            request.add("y06", "3");
        } else if ("外地城镇(省外)".equals(placeItem)) {
            request.add("y06", "4");
        } else if ("本地城镇(主城区)".equals(placeItem)) {
            request.add("y06", "5");
        } else if ("外地城镇(省内)".equals(placeItem)) {
            request.add("y06", "6");
        } else {
            request.add("y06", "");
        }

        // Limits the list to the project code saved under the SpUtils key projectCode.
        request.add("yw10lid", SpUtils.getString2(this, "projectCode"));
        request.add("pageSize", "15");//每页显示数量
        request.add("pageNum", pageNum + "");//页码

        System.out.println("----------------施工人员列表和查询url--" + request.getCacheKey());
        // The call only queues the request and returns at once. What code 1 sends the result to
        // the list branch of requestCallback, or to onFailed.
        RequestManager.getInstance().add(this, 1, request, requestCallback, false, true);
    }

    /**
     * Shared by the list request (what 1) and the delete request (what 4). Any other what code
     * falls through the switch and does nothing.
     */
    HttpCallback<String> requestCallback = new HttpCallback<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 1:  //加载列表
                    try {
                        // Page 1 (or no list yet) starts a fresh list; later pages append to the
                        // existing one. A new list object is made rather than the old one cleared,
                        // which is why setupRecyclerView passes it to the adapter again through
                        // setItems.
                        if (pageNum == 1 || formList == null) {
                            formList = new ArrayList<>();
                            if (workAdapter != null) {
                                workAdapter.setItems(formList);
                            }
                        }

                        // The reset above happens before parsing. So a page-1 response whose
                        // status is not "1", or that throws JSONException, still leaves the
                        // adapter holding the new empty list.
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {
                            // A JSON null in "data" comes back from getString as the text "null".
                            // In that case parsing is skipped and the adapter is given the list as
                            // it stands.
                            if (!jsonObject.getString("data").equals("null")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    BorrowFormBean projectBean = new BorrowFormBean();
                                    // Each entry needs lid, y01, y02, y10 and y11, and getString
                                    // throws on a missing field. Rows added before such an entry
                                    // stay in formList, but setupRecyclerView is then skipped. lid
                                    // is the row id used for detail, edit and delete.
                                    // setupRecyclerView shows y01 as the name, y02 as the ID
                                    // number, y10 as the phone and y11 as the trade code.
                                    projectBean.borrowLid = jsonArray.getJSONObject(j).getString("lid");
                                    projectBean.borrowPName = jsonArray.getJSONObject(j).getString("y01");
                                    projectBean.borrowPNameLid = jsonArray.getJSONObject(j).getString("y02");
                                    projectBean.borrowFormName = jsonArray.getJSONObject(j).getString("y10");
                                    projectBean.borrowFormCode = jsonArray.getJSONObject(j).getString("y11");
                                    formList.add(projectBean);
                                }
                            }
                            // 设置数据
                            setupRecyclerView();
                        } else {
                            ToastUtils.show(WorkPersonActivity.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 4:  //删除列表数据
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // The server's data text is shown as the message. workAdapter is not null
                        // here, because a delete can only start from one of the adapter's rows.
                        // notifyDataSetChanged runs before the reload's response arrives.
                        if ("1".equals(jsonObject.getString("status"))) {
                            ToastUtils.show(WorkPersonActivity.this, jsonObject.getString("data"));
                            //将页码置为1
                            pageNum = 1;
                            loadList();
                            workAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(WorkPersonActivity.this, "请求失败");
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
            // The same message is shown for a failed list request and a failed delete.
            ToastUtils.show(WorkPersonActivity.this, "连接超时");
        }
    };

    // 设置RecyclerView
    private void setupRecyclerView() {
        // The first successful list response creates the adapter over formList and sets up the
        // RecyclerView. Every later response takes the else branch and hands over formList, which
        // may be a new list object after a page-1 load.
        if (workAdapter == null && mRecyclerView != null) {
            workAdapter = new BaseRecyclerAdapter<BorrowFormBean>(this, formList, R.layout.item_recycle_borrowform) {
                @Override
                public void convert(GenericViewHolder holder, final BorrowFormBean item, int position, boolean isScrolling) {
                    ((TextView) holder.findView(R.id.borrowProjectName)).setVisibility(View.GONE);
                    ((TextView) holder.findView(R.id.borrowFormCode)).setText("姓名：" + item.borrowPName);
                    TextView borrowFormName = (TextView) holder.findView(R.id.borrowFormName);
                    ((TextView) holder.findView(R.id.borrowMoneyGive)).setText("身份证号：" + item.borrowPNameLid);
                    ((TextView) holder.findView(R.id.borrowFormState)).setText("手机：" + item.borrowFormName);

                    //遍历工种
                    String type = item.borrowFormCode;
                    // Reverses the mapping in loadList, so "sd" shows 水电工. An empty or unknown
                    // code shows the label with nothing after it.
                    if ("mg".equals(type)) {
                        borrowFormName.setText("工种：木工");
                    } else if ("yq".equals(type)) {
                        borrowFormName.setText("工种：油漆工");
                    } else if ("ng".equals(type)) {
                        borrowFormName.setText("工种：泥工");
                    } else if ("ty".equals(type)) {
                        borrowFormName.setText("工种：铁艺工");
                    } else if ("fs".equals(type)) {
                        borrowFormName.setText("工种：防水工");
                    } else if ("sd".equals(type)) {
                        borrowFormName.setText("工种：水电工");
                    } else if ("zg".equals(type)) {
                        borrowFormName.setText("工种：杂工");
                    } else {
                        borrowFormName.setText("工种：");
                    }
                }
            };
            //设置布局管理器
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // 添加适配器
            mRecyclerView.setAdapter(workAdapter);
            mRecyclerView.setEmptyView(mEmpty_IV);//设置empty_view
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            //单击某行
            workAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    // position is the adapter position, which is also the index into formList used
                    // by the menu actions.
                    showItemMenu(position);
                }
            });
        } else {
            workAdapter.setItems(formList);
        }
    }

    private void showItemMenu(final int position) {
        // The dialog is shown before its window gets the custom layout. AlertDialog fills its
        // window with its own content when first shown, and that would replace a layout set
        // earlier.
        moreDialog = new AlertDialog.Builder(this).create();
        moreDialog.show();
        Window window = moreDialog.getWindow();
        window.setContentView(R.layout.dialog_open_five_show);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView detail = (TextView) window.findViewById(R.id.open_from_camera);
        TextView addPhoto = (TextView) window.findViewById(R.id.open_album);
        TextView edit = (TextView) window.findViewById(R.id.open_Three);
        TextView delete = (TextView) window.findViewById(R.id.open_Four);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);

        // The layout's second entry is hidden, so only detail, edit, delete and cancel are
        // visible.
        addPhoto.setVisibility(View.GONE);
        detail.setText("施工人员详情");
        addPhoto.setText("添加照片");
        edit.setText("编辑");
        delete.setText("删除");
        cancel.setText("取消");

        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreDialog.cancel();
                Intent intent = new Intent(WorkPersonActivity.this, WorkPersonDetail.class);
                // position was captured when the menu opened, but formList is read when the button
                // is clicked.
                intent.putExtra("lidNeed", formList.get(position).borrowLid);
                startActivity(intent);
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.cancel();

                Intent intent = new Intent(WorkPersonActivity.this, WorkPersonAddEdit.class);
                // Opens the same screen as the add action. goWhich is BoEdit instead of BoAdd, and
                // lidNeed carries the row's lid instead of an empty string.
                intent.putExtra("goWhich", "BoEdit");
                intent.putExtra("lidNeed", formList.get(position).borrowLid);
                startActivity(intent);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.cancel();
                confirmDelete(position);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.cancel();
            }
        });
    }

    private void confirmDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除？");
        // Not cancelable, so only the two buttons close the prompt.
        builder.setCancelable(false);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //删除item列表
                deleteItem(position);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Sends the row's lid with what code 4. The outcome is handled in case 4 of requestCallback.
     */
    private void deleteItem(int position) {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.serverUrl + ApiUrls.builderPath);
        request.add("actionType", "removeBuilders");
        request.add("lid", formList.get(position).borrowLid);

        System.out.println("----------------删除施工人员url--" + request.getCacheKey());
        RequestManager.getInstance().add(this, 4, request, requestCallback, false, true);
    }

    /**
     * Handles all three views. The binding class attaches this method to them.
     */
    @OnClick({R.id.topTitleRight, R.id.goSearch, R.id.goCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topTitleRight:
                showAddMenu();

                break;

            case R.id.goSearch://搜索
                // Clears formList in place, so the adapter, which holds the same list object,
                // shows nothing until page 1 of the filtered results arrives.
                linearSearch.setVisibility(View.GONE);
                if (formList != null && formList.size() > 0) {
                    formList.clear();//清空列表重新刷新
                    if (workAdapter != null) {
                        workAdapter.notifyDataSetChanged();
                    }
                }
                pageNum = 1;//将页码置为1
                loadList();
                break;

            // Works like search, but also empties the name field. The spinner selections are kept,
            // so the trade and place filters still apply to the reload.
            case R.id.goCancel://取消

                linearSearch.setVisibility(View.GONE);
                if (formList != null && formList.size() > 0) {
                    formList.clear();//清空列表重新刷新
                    if (workAdapter != null) {
                        workAdapter.notifyDataSetChanged();
                    }
                }
                expenseInputEtName.setText("");
                pageNum = 1;//将页码置为1
                loadList();
                break;

        }
    }


    /**
     * Opens a small menu at the top right. Add opens the editor in add mode, and query reveals the
     * search panel. Cancel clears the rows and the name, then reloads page 1, while the spinner
     * selections still apply.
     */
    private void showAddMenu() {
        searchDialog = new AlertDialog.Builder(this).create();
        searchDialog.show();
        Window window = searchDialog.getWindow();
        window.setContentView(R.layout.dialog_open_popwindow);
        window.setGravity(Gravity.TOP | Gravity.RIGHT);//显示在右上角

        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高

        WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
        // Indexes 0 and 1 of getViewBounds are the toolbar's left and top on screen. Under RIGHT
        // gravity, x counts from the right edge, so a toolbar at left 0 adds no horizontal shift.
        // With the toolbar top at 63 px, y becomes 83.
        p.x = getViewBounds(toolbar)[0];
        p.y = getViewBounds(toolbar)[1] + 20;//刚好落在toolbar的下边
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT; //高度设置为内容的长宽
        // On a screen 1080 px wide, the menu is 432 px wide.
        p.width = (int) (d.getWidth() * 0.40); //宽度设置为屏幕的0.40
        window.setAttributes(p); //设置生效

        TextView commit = (TextView) window.findViewById(R.id.open_from_camera);
        TextView save = (TextView) window.findViewById(R.id.open_album);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);

        commit.setText("添加");
        save.setText("查询");
        cancel.setText("取消");

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchDialog.cancel();

                Intent intent = new Intent(WorkPersonActivity.this, WorkPersonAddEdit.class);
                intent.putExtra("goWhich", "BoAdd");
                intent.putExtra("lidNeed", "");
                startActivity(intent);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchDialog.cancel();
                linearSearch.setVisibility(View.VISIBLE);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchDialog.cancel();
                if (formList != null && formList.size() > 0) {
                    formList.clear();//清空列表重新刷新
                    if (workAdapter != null) {
                        workAdapter.notifyDataSetChanged();
                    }
                }
                pageNum = 1;//将页码置为1
                expenseInputEtName.setText("");
                loadList();
            }
        });

    }

    /*
    获取View的四个变得边界边界
    0 : view左边界距离屏幕左边界的距离
    1 : view上边界距离屏幕上边界的距离
    2 : view的宽度
    3 : view的高度
    */
    public int[] getViewBounds(View v) {
        // Index 0 and 1 come from the screen position. Index 2 and 3 come from measuring with
        // UNSPECIFIED specs, which gives the size the view asks for with no limit and can differ
        // from its laid-out size. measure() also replaces the view's stored measured size.
        int[] bounds = new int[4];
        int location[] = new int[2];

        // Fills location with the view's x and y in screen pixels, counted from the top-left of
        // the screen, so the status bar height is included.
        v.getLocationOnScreen(location);

        bounds[0] = location[0];
        bounds[1] = location[1];

        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, heightSpec);

        bounds[2] = v.getMeasuredWidth();
        bounds[3] = v.getMeasuredHeight();

        return bounds;
    }
}
