/*
 * Common base for the app's activities. Each instance registers with AppExitHelper on create and
 * unregisters on destroy, and every resume refreshes the chat controller. init() fills className,
 * the preferences, the editor and the loading dialog, then calls the subclass hooks initData and
 * initEvents in that order. Those fields are unset until init() has run. Further helpers start
 * activities, make the status bar translucent, and show loading or tip dialogs.
 */
package com.ixlavex.xjtech.application;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.ixlavex.xjtech.activity.huanxin.chat.manager.ChatManager;
import com.ixlavex.xjtech.view.calender.tipdialog.widget.TipLoadDialog;

import java.lang.reflect.Field;

public abstract class BaseActivity extends AppCompatActivity {

    public String className;
    private com.android.tu.loadingdialog.LoadingDailog loadingDialog;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * init() reads this name, so a subclass can reassign it before calling init() to use another
     * preferences file.
     */
    public String prefName = "loginInfo";

    /**
     * Subclasses get registration with AppExitHelper; each calls init() itself once its views are bound.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //管理所有activity
        AppExitHelper.addActivity(this);

    }

    //销毁管理
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppExitHelper.removeActivity(this);
    }

    /**
     * The fields are set before the hooks run, so initData and initEvents can already use
     * preferences, editor and the loading dialog.
     */
    public void init() {
        className = getClass().getSimpleName();
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        editor = preferences.edit();
        // The dialog ignores back presses and outside taps, so it stays up until hideLoading or
        // showWarningTip dismisses it.
        loadingDialog = new com.android.tu.loadingdialog.LoadingDailog.Builder(this).setMessage("加载中...").setCancelable(false).setCancelOutside(false).create();
        initData();
        initEvents();
    }

    /**
     * 加载数据
     */
    public abstract void initData();

    /**
     * 加载监听
     */
    public abstract void initEvents();

    /**
     * 打开Activity
     */
    public void openActivity(Class<? extends BaseActivity> activity){
        startActivity(new Intent(this,activity));
    }

    /**
     * 设置沉浸式状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setStatusBar(View bar){
        // The translucent-status flag exists only from KitKat on. On older versions neither the
        // flag nor the padding is applied.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The top padding equals the status bar height, so the bar's content sits below the
            // status bar.
            bar.setPadding(0, getStatusBarHeight(this), 0, 0);
        }
    }

    /**
     * Reads the internal dimen resource id by reflection and converts it to pixels. Any failure is
     * printed and the method returns -1.
     */
    public static int getStatusBarHeight(Context context) {
        int result = -1;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 显示加载中
     */
    public void showLoading(){
        // init() must have run first, since loadingDialog is only created there.
        loadingDialog.show();
        Log.d("------------+++++++", "showLoding");

    }

    /**
     * 隐藏加载中
     */
    public void hideLoading(){
        // The null check makes this safe to call before init().
        if (loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        Log.d("------------+++++++", "hideLoding");

    }

    /**
     * 关闭加载框并显示提示
     */
    public void showWarningTip(String msg){
        // Dismisses the loading dialog first, so the failure tip replaces it on screen.
        if (loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        TipLoadDialog dialog = new TipLoadDialog(this,
                msg, TipLoadDialog.TYPE_FAIL);
        dialog.show();
    }

    /**
     * Unlike showWarningTip, this leaves any loading dialog showing.
     */
    public void showInfoTip(String msg){

        TipLoadDialog dialog = new TipLoadDialog(this,
                msg, TipLoadDialog.TYPE_SUCCESS);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume of any subclass, so the chat controller is refreshed whenever an
        // activity returns to the foreground.
        ChatManager.getInstance().getController().refresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
