/*
 * Shows a menu of four work-site entries and opens a different activity for each one tapped.
 * onCreate inflates the layout, binds the annotated views with ButterKnife and then calls the
 * inherited init(). initData fills the centred title and the four labels. The ButterKnife binding
 * routes taps on the four entries to onViewClicked, which picks the activity to start by view id.
 */
package com.ixlavex.xjtech.activity.engineer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.application.BaseActivity;

public class WorkSiteManageActivity extends BaseActivity {

    /**
     * Shown in the centred topTitle view, because the toolbar's own title is blanked in
     * initToolbar.
     */
    private String workSiteTitle = "工地现场管理";
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.com_title1)
    TextView comTitle1;
    @BindView(R.id.com_title2)
    TextView comTitle2;
    @BindView(R.id.com_title3)
    TextView comTitle3;
    @BindView(R.id.com_title4)
    TextView comTitle4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, since it looks the views up in the inflated
        // layout; init() comes last, after the fields are bound.
        setContentView(R.layout.activity_complete_manage);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 标题栏设置
     */
    private void initToolbar() {
        topTitle.setText(workSiteTitle);
        // An empty toolbar title keeps the action bar from drawing a second title beside topTitle.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar set just above; the up arrow it shows reports
        // as android.R.id.home, handled in onOptionsItemSelected.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Activity内设置"返回键"的监听事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only closes this screen; the item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One handler serves all four entries; a view with any other id falls through the switch and
     * nothing starts.
     */
    @OnClick({R.id.complete_conclusion, R.id.complete_delivery, R.id.complete_goods, R.id.complete_material})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.complete_conclusion:
                //工人进场管理
                startActivity(new Intent(WorkSiteManageActivity.this, WSSafeStudyActivity.class));
                break;
            case R.id.complete_delivery:
                //工程联系函
                startActivity(new Intent(WorkSiteManageActivity.this, WSContactActivity.class));
                break;
            case R.id.complete_goods:
                //工程进度管理
                startActivity(new Intent(WorkSiteManageActivity.this, WSMeetingActivity.class));
                break;
            case R.id.complete_material:
                //到货和库存管理
                startActivity(new Intent(WorkSiteManageActivity.this, WSGoodsLedActivity.class));
                break;
        }
    }

    @Override
    public void initData() {
        initToolbar();
        comTitle1.setText("工人进场管理");
        comTitle2.setText("工程联系函");
        comTitle3.setText("工程进度管理");
        comTitle4.setText("到货和库存管理");
    }

    @Override
    public void initEvents() {

    }


}
