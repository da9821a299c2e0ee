/*
 * Shows the text of one contract (总包, 分包 or 采购) in a WebView. initEvents reads the contract lid
 * and a type tag from the launching intent, picks one of three endpoints, and queues a "queryText"
 * request. The request's what code (3, 4 or 5) tells the shared responseListener which branch to
 * run. Each branch parses the JSON reply, takes an HTML field from the first element of "data",
 * unescapes it and loads it into the WebView. The WebView is destroyed in onDestroy, and the
 * toolbar's up arrow finishes the activity.
 */
package com.ixlavex.xjtech.activity.zongbao;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlavex.xjtech.R;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.ixlavex.xjtech.application.BaseActivity;
import com.ixlavex.xjtech.net.HttpCallback;
import com.ixlavex.xjtech.net.RequestManager;
import com.ixlavex.xjtech.utils.ToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ActivityName:TotalBaoShowTxt
 * 查看总包、分包、采购合同文本
 */

public class TotalBaoShowTxt extends BaseActivity {
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.topTitleRight)
    TextView topTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webFileChooser;

    /**
     * Contract id from the "lidNeed" extra. Every load method sends it as the "lid" parameter, so
     * it must be read before any of them runs.
     */
    private String lidNeed;
    /**
     * Type tag from the "TxtZFC" extra: "Total" or "Single", and anything else is treated as
     * purchase.
     */
    private String txtType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_txt);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initData() {
        initToolbar();
    }

    @Override
    public void initEvents() {
        lidNeed = getIntent().getStringExtra("lidNeed");//合同lid
        txtType = getIntent().getStringExtra("TxtZFC");//总包分包采购
        // Any value other than "Total" or "Single" falls through to the purchase request, and so
        // does a missing extra (null).
        if ("Total".equals(txtType)) {
            loadTotalText();
        } else if ("Single".equals(txtType)) {
            loadSingleText();
        } else {
            loadPurchaseText();
        }

        WebSettings webSettings = webFileChooser.getSettings();
        //设置WebView是否支持使用屏幕控件或手势进行缩放
        webSettings.setSupportZoom(true);
        // 支持HTML的“viewport”标签（wide viewport）
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, overview mode zooms out so that the page's full width
        // fits the screen on first load.
        webSettings.setLoadWithOverviewMode(true);
        // 使用内置的缩放机制
        webSettings.setBuiltInZoomControls(true);
        webFileChooser.setWebViewClient(new WebViewClient() {

            // Loading the URL here and returning true keeps followed links inside this WebView
            // instead of handing them to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                view.loadUrl(url);
                return true;
            }
        });

    }

    /**
     * 加载总包文本内容
     */
    private void loadTotalText() {
        // The three load methods differ only in endpoint and what code; each sends the same
        // actionType and lid parameters.
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.totalTextUrl);
        request.add("actionType", "queryText");
        request.add("lid", lidNeed);
        System.out.println("----------------查看总包合同文本url--" + request.getCacheKey());
        // What code 3 routes the reply to the total-contract branch of responseListener.
        RequestManager.getInstance().add(this, 3, request, responseListener, false, true);

    }

    /**
     * 加载分包文本内容
     */
    private void loadSingleText() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.singleTextUrl);
        request.add("actionType", "queryText");
        request.add("lid", lidNeed);
        System.out.println("----------------查看分包合同文本url--" + request.getCacheKey());
        // What code 4 routes the reply to the 分包 branch of responseListener.
        RequestManager.getInstance().add(this, 4, request, responseListener, false, true);
    }

    /**
     * 加载采购文本内容
     */
    private void loadPurchaseText() {
        Request<String> request = NoHttp.createStringRequest(ApiUrls.baseUrl + ApiUrls.purchaseTextUrl);
        request.add("actionType", "queryText");
        request.add("lid", lidNeed);
        System.out.println("----------------查看采购合同文本url--" + request.getCacheKey());
        // What code 5 routes the reply to the 采购 branch of responseListener.
        RequestManager.getInstance().add(this, 5, request, responseListener, false, true);
    }

    /**
     * One listener serves all three requests. The what code passed to RequestManager picks the
     * case, and an unknown code is ignored.
     */
    HttpCallback<String> responseListener = new HttpCallback<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            switch (what) {
                case 3://查看总包合同文本
                    try {
                        // A body that does not parse, or a missing "status" or "data" key, throws
                        // JSONException. The catch below only prints it, so the page stays blank.
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {//  status为1代表成功
                            // getString returns an array's JSON text, so this test skips only an
                            // empty string or the literal "null". An empty array "[]" passes,
                            // getJSONObject(0) then throws, and the catch leaves the page blank.
                            if (!jsonObject.getString("data").equals("") &&
                                    !jsonObject.getString("data").equals("null") && jsonObject.getString("data") != null) {
                                // The total contract's HTML is read from field y37 of the first
                                // data element.
                                String y29 = jsonObject.getJSONArray("data").getJSONObject(0).getString("y37");
                                // Order matters here. "&amp;" is removed first, which leaves bare
                                // "lt;", "gt;" and "quot;" for the next replaces. For example,
                                // "&amp;lt;p&amp;gt;" becomes "lt;pgt;" and then "<p>".
                                y29 = y29.replaceAll("&amp;", "")
                                        .replaceAll("quot;", "\"")
                                        .replaceAll("lt;", "<")
                                        .replaceAll("gt;", ">");

                                // A null base URL makes relative links and images in the HTML
                                // resolve against about:blank. The content is declared as UTF-8
                                // HTML.
                                webFileChooser.loadDataWithBaseURL(null, y29, "text/html", "utf-8", null);
                            }
                        } else {
                            // Any status other than "1" shows a request-failed toast and leaves
                            // the WebView untouched.
                            ToastUtils.show(TotalBaoShowTxt.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4://查看分包合同文本
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {//  status为1代表成功
                            if (!jsonObject.getString("data").equals("") &&
                                    !jsonObject.getString("data").equals("null") && jsonObject.getString("data") != null) {
                                // 分包 replies carry the HTML in field y20 of the first data
                                // element.
                                String y20 = jsonObject.getJSONArray("data").getJSONObject(0).getString("y20");
                                // This branch uses the same unescaping chain, in the same order,
                                // as the total-contract branch.
                                y20 = y20.replaceAll("&amp;", "")
                                        .replaceAll("quot;", "\"")
                                        .replaceAll("lt;", "<")
                                        .replaceAll("gt;", ">");
                                webFileChooser.loadDataWithBaseURL(null, y20, "text/html", "utf-8", null);
                            }
                        } else {
                            ToastUtils.show(TotalBaoShowTxt.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5://查看采购合同文本
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        if ("1".equals(jsonObject.getString("status"))) {//  status为1代表成功
                            if (!jsonObject.getString("data").equals("") &&
                                    !jsonObject.getString("data").equals("null") && jsonObject.getString("data") != null) {
                                // Purchase replies carry the HTML in field y29 of the first data
                                // element.
                                String y29 = jsonObject.getJSONArray("data").getJSONObject(0).getString("y29");
                                y29 = y29.replaceAll("&amp;", "")
                                        .replaceAll("quot;", "\"")
                                        .replaceAll("lt;", "<")
                                        .replaceAll("gt;", ">");

                                webFileChooser.loadDataWithBaseURL(null, y29, "text/html", "utf-8", null);
                            }
                        } else {
                            ToastUtils.show(TotalBaoShowTxt.this, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Every failure shows the same timeout toast, whatever the what code or the actual
            // cause.
            ToastUtils.show(TotalBaoShowTxt.this, "连接超时");
        }
    };


    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        // The custom TextView carries the title, so the Toolbar's own title is cleared before it
        // becomes the action bar.
        topTitle.setText("查看合同文本");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        // This shows the up arrow, whose android.R.id.home click is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes this screen. Other items go straight to the superclass.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed here so that its resources are released before the activity is
        // torn down. The null check covers a view that was never bound.
        if (null != webFileChooser) {
            webFileChooser.destroy();
        }
        super.onDestroy();
    }
}
