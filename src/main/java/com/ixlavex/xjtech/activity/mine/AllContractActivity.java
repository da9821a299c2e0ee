/*
 * Shows the contract-management screen: onCreate inflates the layout, binds views through
 * ButterKnife and then calls the base class init(). initData sets up the toolbar and initEvents
 * fills the two count labels. Tapping either contract entry opens a follow-up screen, and the up
 * arrow closes this one.
 */
package com.ixlavex.xjtech.activity.mine;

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
import com.ixlavex.xjtech.activity.zongbao.TotalBaoActivity;
import com.ixlavex.xjtech.application.BaseActivity;

public class AllContractActivity extends BaseActivity {


    @BindView(R.id.numOne)
    TextView numOne;
    @BindView(R.id.numTwo)
    TextView numTwo;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topTitle)
    TextView topTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_contract);
        // Binding has to come after setContentView, because the bound views are looked up in the
        // inflated layout; until it runs, every bound field is null.
        ButterKnife.bind(this);
        init();
    }

    private void setupToolbar() {
        topTitle.setText("合同管理");
        // The visible title comes from topTitle, so the toolbar's own title is blanked to stop it
        // showing twice.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in setupToolbar arrives as android.R.id.home; the activity
        // finishes, but the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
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
        // Both counts are fixed strings here, not read from any data.
        numOne.setText("(52)");
        numTwo.setText("(8)");
    }

    @OnClick({R.id.contractOne, R.id.contractTwo})
    public void onViewClicked(View view) {
        // contractOne opens TotalBaoActivity and contractTwo opens the tabbed AllContractTwo
        // screen; any other id does nothing.
        switch (view.getId()) {
            case R.id.contractOne:
                startActivity(new Intent(AllContractActivity.this, TotalBaoActivity.class));
                break;
            case R.id.contractTwo:
                startActivity(new Intent(AllContractActivity.this, AllContractTwo.class));
                break;
        }
    }
}
