/*
 * Welcome screen: its start button writes isFirstIn false into the preferences file named by
 * BeforeLoginActivity.PREF_NAME, then opens LoginDeadActivity and closes itself.
 */
package com.ixlavex.xjtech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.application.BaseActivity;

/**
 * 欢迎页, shown on the first start only: its button marks the first start done and opens login.
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        init();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvents() {
        findViewById(R.id.welcome_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before leaving, so code that reads isFirstIn from the same
                // file sees the first start as done. apply saves it without blocking the click.
                getSharedPreferences(BeforeLoginActivity.PREF_NAME, MODE_PRIVATE).edit()
                        .putBoolean("isFirstIn", false).apply();
                startActivity(new Intent(WelcomeActivity.this, LoginDeadActivity.class));
                // finish takes this screen off the back stack, so Back from the login screen does
                // not return here.
                finish();
            }
        });
    }
}
