/*
 * Shows the business-management menu screen and opens a separate activity for the menu row the
 * user taps. onCreate sets the layout and binds the views through ButterKnife before it calls the
 * inherited init. The initData override sets up the toolbar. Each bound row's click arrives at
 * onViewClicked, which picks the activity to start from the view's ID.
 */
package com.ixlavex.xjtech.activity.business;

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

public class BusinessTotalActivity extends BaseActivity {
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Screen name written into topTitle by initToolbar; it stays fixed for the life of the screen.
     */
    private String title = "经营管理";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_business);
        // Views are bound before init runs, so any hook that init calls can use topTitle and
        // toolbar.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Needs topTitle and toolbar to be bound already. The toolbar's own title is blanked so that
     * only topTitle shows the screen name. getSupportActionBar is non-null here because
     * setSupportActionBar has just installed the toolbar.
     */
    private void initToolbar() {
        topTitle.setText(title);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//使左上角的图标可以被点击
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initToolbar reports android.R.id.home. It closes this screen,
        // and the event still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        initToolbar();
    }

    @Override
    public void initEvents() {

    }


    /**
     * Every listed ID gets this one handler, and the switch picks the destination. The contract
     * row opens AllContractActivity from the mine package rather than from this package.
     */
    @OnClick({R.id.linear_qualify_info, R.id.linear_mission, R.id.linear_customer, R.id.linear_channel, R.id.linear_contract, R.id.linear_salesman, R.id.linear_operating, R.id.linear_exhibition, R.id.linear_affiliated, R.id.linear_qualification, R.id.linear_engineering, R.id.linear_financial, R.id.linear_comprehensive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_qualify_info://资质信息
                startActivity(new Intent(BusinessTotalActivity.this,QualifyInfoActivity.class));
                break;
            case R.id.linear_mission://任务管理
                startActivity(new Intent(BusinessTotalActivity.this,MissionManageActivity.class));
                break;
            case R.id.linear_customer://客户管理
                startActivity(new Intent(BusinessTotalActivity.this,CustomerManageActivity.class));
                break;
            case R.id.linear_channel://渠道管理
                startActivity(new Intent(BusinessTotalActivity.this,ChannelManageActivity.class));
                break;
            case R.id.linear_contract://合同管理
                startActivity(new Intent(BusinessTotalActivity.this, com.ixlavex.xjtech.activity.mine.AllContractActivity.class));
                break;
            case R.id.linear_salesman://营销人员
                startActivity(new Intent(BusinessTotalActivity.this,SaleManageActivity.class));
                break;
            case R.id.linear_exhibition://营销会展
                startActivity(new Intent(BusinessTotalActivity.this,ExhibitionManageActivity.class));
                break;
            case R.id.linear_affiliated://隶属资详
                startActivity(new Intent(BusinessTotalActivity.this,QualifyRelyActivity.class));
                break;
            case R.id.linear_qualification://资质管理
                startActivity(new Intent(BusinessTotalActivity.this,QualifyManageActivity.class));
                break;
            case R.id.linear_engineering://工程类
                break;
            case R.id.linear_financial://财务类
                break;
            case R.id.linear_comprehensive://综合类
                break;
        }
    }
}
