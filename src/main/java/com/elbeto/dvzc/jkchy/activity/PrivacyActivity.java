/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the int extra
 * type. Type 0 selects the privacy policy; any other value selects the agreement. The matching
 * loader posts a form to api/getPolicyInfo. A code of 200 loads ApiConfig.baseUrl plus the
 * returned page path; any other code or a request error loads the bundled asset page instead. When
 * any page finishes loading, the WebViewClient calls the page's setCompany and textModify
 * functions with string resources.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.elbeto.dvzc.jkchy.base.BaseActivity;
import com.elbeto.dvzc.jkchy.entity.ApiConfig;
import com.elbeto.dvzc.jkchy.entity.ChannelIdConfig;
import com.elbeto.dvzc.jkchy.entity.PolicyInfoModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DefaultObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import nwh.cpcsyp.mjowyh.R;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    /**
     * Shows a loading state first. Each outcome below hides it: onNext, onComplete or onError.
     */
    private void loadPrivacyPolicy() {
        showLoading("加载中...");
        RxHttpFormParam httpParams = RxHttp.postForm("api/getPolicyInfo");
        httpParams.add("umengid", "nwh.cpcsyp.mjowyh");
        httpParams.add("channelId", ChannelIdConfig.getValue());

        // RxLife.toMain delivers results on the main thread, tied to this activity's lifecycle, so
        // the WebView may be used directly in the callbacks.
        httpParams.asClass(PolicyInfoModel.class).to(RxLife.toMain(this)).subscribe(new DefaultObserver<PolicyInfoModel>() {
            @Override
            public void onComplete() {
                System.out.println("onComplete");
                PrivacyActivity.this.hideLoading();
            }


            @Override
            public void onNext(PolicyInfoModel policyInfoModel) {
                System.out.println("onNext: " + policyInfoModel);
                PrivacyActivity.this.hideLoading();

                // Only code 200 uses the server page. For example, a page path of policy.html
                // loads ApiConfig.baseUrl followed by policy.html. Any other code falls back to
                // the bundled asset.
                if (policyInfoModel.getCode() == 200) {
                    PrivacyActivity.this.webView.loadUrl(ApiConfig.baseUrl + policyInfoModel.getObj().getPageUrl());
                } else {
                    PrivacyActivity.this.webView.loadUrl("file:///android_asset/privacy_policy.html");
                }
            }

            @Override
            public void onError(Throwable th) {
                PrivacyActivity.this.hideLoading();
                System.out.println("onError: " + th.getMessage());
                PrivacyActivity.this.webView.loadUrl("file:///android_asset/privacy_policy.html");
            }
        });
    }
    /**
     * Same flow as loadPrivacyPolicy. Only the umengid value and the fallback asset differ.
     */
    private void loadUserAgreement() {
        showLoading("加载中...");
        RxHttpFormParam httpParams = RxHttp.postForm("api/getPolicyInfo");
        httpParams.add("umengid", "nwh.cpcsyp.mjowyh.UserRule");
        httpParams.add("channelId", ChannelIdConfig.getValue());

        httpParams.asClass(PolicyInfoModel.class).to(RxLife.toMain(this)).subscribe(new DefaultObserver<PolicyInfoModel>() {
            @Override
            public void onComplete() {
                System.out.println("onComplete");
                PrivacyActivity.this.hideLoading();
            }


            @Override
            public void onNext(PolicyInfoModel policyInfoModel) {
                System.out.println("onNext: " + policyInfoModel);
                PrivacyActivity.this.hideLoading();

                if (policyInfoModel.getCode() == 200) {
                    PrivacyActivity.this.webView.loadUrl(ApiConfig.baseUrl + policyInfoModel.getObj().getPageUrl());
                } else {
                    PrivacyActivity.this.webView.loadUrl("file:///android_asset/user_agreement.html");
                }
            }

            @Override
            public void onError(Throwable th) {
                PrivacyActivity.this.hideLoading();
                System.out.println("onError: " + th.getMessage());
                PrivacyActivity.this.webView.loadUrl("file:///android_asset/user_agreement.html");
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Type 0 opens the privacy policy; any other value opens the user agreement.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, PrivacyActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void init() {
        // Defaults to 0, the privacy policy, when the extra is absent.
        int type = getIntent().getIntExtra("type", 0);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // The client is set before either loader starts, so onPageFinished also fires for the
        // first page loaded.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url){
                super.onPageFinished(view, url);
                // The resource text is placed between single quotes in the script, and the result
                // passed to the callback is ignored.
                webView.evaluateJavascript("setCompany('" + PrivacyActivity.this.getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                webView.evaluateJavascript("textModify('" + PrivacyActivity.this.getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
        // Any nonzero type, not only 1, selects the user agreement.
        if (type == 0 ){
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }
}
