/*
 * Shows the engineering-management menu screen: a toolbar with a fixed title and six tappable
 * rows, four of which open another screen. onCreate sets the layout and binds the views before
 * calling init(), which comes from BaseActivity. initData sets up the toolbar, and onViewClicked
 * routes each row tap by the id of the tapped view.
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

public class EngineerTotalActivity extends BaseActivity {
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Shown in topTitle; setupToolbar blanks the toolbar's own title so that only this text
     * appears.
     */
    private String pageTitle = "工程管理";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engineer_total);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initData() {
        setupToolbar();
    }

    private void setupToolbar() {
        topTitle.setText(pageTitle);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The up arrow is still shown. Tapping it arrives in onOptionsItemSelected as
        // android.R.id.home, which finishes the activity.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // The home case also falls through to the superclass, and its return value is passed back.
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.linear_complete, R.id.linear_settle, R.id.linear_approach, R.id.linear_customer, R.id.linear_repair, R.id.linear_progress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_settle:
                startActivity(new Intent(this, PayRollProjectActivity.class));
                break;
            case R.id.linear_repair:
                startActivity(new Intent(this, RepairManageActivity.class));
                break;
            case R.id.linear_approach:
                startActivity(new Intent(this, WorkSiteManageActivity.class));
                break;
            // linear_progress and linear_customer are bound for clicks but start nothing, so
            // tapping either row has no effect.
            case R.id.linear_progress:
                break;
            case R.id.linear_complete:
                startActivity(new Intent(this, CompleteManageActivity.class));
                break;
            case R.id.linear_customer:
                break;
        }
    }
}
