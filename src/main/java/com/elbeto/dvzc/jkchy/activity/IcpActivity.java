/*
 * Shows one web page in a WebView under a top bar; its URL comes from the icp_url string resource.
 * init reads the WebView's settings into the settings field before configureSettings applies them,
 * so that order must hold. doOnBackPressed, which the top-bar button also uses, steps back through
 * the page history and closes the activity only when no history is left.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.elbeto.dvzc.jkchy.App;
import com.elbeto.dvzc.jkchy.ad.AdActivity;
import com.elbeto.dvzc.jkchy.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import nwh.cpcsyp.mjowyh.R;

public class IcpActivity extends AdActivity {

    /**
     * Null until init takes it from the WebView, which is just before configureSettings uses it.
     */
    private WebSettings settings;

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.webView)
    ProgressWebView webView;

    private void configureSettings() {

        // 设置字符编码
        settings.setDefaultTextEncodingName("UTF-8");
        // 设置UserAgent
        settings.setUserAgentString("User-Agent:Android");

        // 启用js
        settings.setJavaScriptEnabled(true);
        // 设置支持JavaScript弹窗
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置支持dom
        settings.setDomStorageEnabled(true);
        // 设置支持数据库
        settings.setDatabaseEnabled(true);
        // 设置支持缓存
        settings.setAppCacheEnabled(true);
        // 设置支持文件访问
        settings.setAllowFileAccess(true);

        // 设置保存密码
        settings.setSavePassword(true);

        // 设置支持缩放
        settings.setSupportZoom(true);
        // 设置支持内置缩放控件
        settings.setBuiltInZoomControls(true);

        // 设置排版方式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置启用广泛的窗口内容显示
        settings.setUseWideViewPort(true);
    }

    private void onBackClick(View v) {

        doOnBackPressed();
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_icp;
    }

    @Override
    protected void init() {

        topBar.addLeftImageButton(R.mipmap.back_black, R.id.top_bar_right_image).setOnClickListener(v -> onBackClick(v));

        // 允许绘制整个网页文档
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }

        topBar.setTitle("ICP/IP地址/域名信息备案管理系统").setTextColor(Color.BLACK);

        // 获取网页设置
        settings = webView.getSettings();

        // 配置设置
        configureSettings();

        // 处理网页的进度、标题等事件
        webView.setWebChromeClient(new WebChromeClient());

        webView.loadUrl(App.getInstance().getString(R.string.icp_url));
    }

    @Override
    protected void doOnBackPressed() {

        // The null check covers a back press that comes before the view is bound.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
