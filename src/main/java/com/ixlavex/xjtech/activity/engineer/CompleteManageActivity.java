/*
 * Shows the completion management menu: it sets the toolbar title and, when one of four buttons is
 * tapped, opens the matching screen.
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

public class CompleteManageActivity extends BaseActivity {

    /**
     * Text put in the topTitle view; the toolbar's own title is blanked so it does not show a
     * second title.
     */
    private String title = "竣工管理";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_manage);
        ButterKnife.bind(this);
        // The layout must be set before ButterKnife.bind, and init() runs once the views are
        // bound.
        init();
    }

    /**
     * 初始化Toolbar
     */
    private void setupToolbar() {
        topTitle.setText(title);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the menu; every item also goes to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        setupToolbar();
    }

    @Override
    public void initEvents() {

    }

    @OnClick({R.id.complete_material, R.id.complete_goods, R.id.complete_delivery, R.id.complete_conclusion})
    public void onViewClicked(View view) {
        // Dispatches on the tapped view's id; each case starts its screen with an Intent that has
        // no extras, so CMMaterialActivity starts without a "lidNeed" value.
        switch (view.getId()) {
            case R.id.complete_material:
                startActivity(new Intent(CompleteManageActivity.this,CMMaterialActivity.class));
                break;
            case R.id.complete_goods:
                startActivity(new Intent(CompleteManageActivity.this,CMGoodsGiveActivity.class));
                break;
            case R.id.complete_delivery:
                startActivity(new Intent(CompleteManageActivity.this,CMDeliveryActivity.class));
                break;
            case R.id.complete_conclusion:
                startActivity(new Intent(CompleteManageActivity.this,CMConclusionActivity.class));
                break;
        }
    }
}
