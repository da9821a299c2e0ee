/*
 * Shows the purchasing menu screen: a toolbar titled from the title field and four tappable
 * entries. Taps reach onViewClicked through the binding's click listeners; the inventory entry
 * opens InventoryManage1Activity and the order entry opens InventoryManage2Activity.
 */
package com.ixlavex.xjtech.activity.purchase;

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

/**
 * 采购管理总
 */
public class PurChaseTotalActivity extends BaseActivity {

    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Text written into topTitle by initToolbar.
     */
    private String title = "采购管理";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_total);
        ButterKnife.bind(this);
        init();
    }

    private void initToolbar() {
        topTitle.setText(title);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only sets up the toolbar, so it needs the views to be bound already.
     */
    @Override
    public void initData() {
        initToolbar();
    }

    @Override
    public void initEvents() {

    }

    /**
     * The price and offer entries match a case but start nothing, so tapping them has no effect.
     */
    @OnClick({R.id.linear_inventory, R.id.linear_order, R.id.linear_price, R.id.linear_offer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_inventory:
                startActivity(new Intent(this, InventoryManage1Activity.class));
                break;
            case R.id.linear_order:
                startActivity(new Intent(this, InventoryManage2Activity.class));
                break;
            case R.id.linear_price:
                break;
            case R.id.linear_offer:
                break;
        }
    }
}
