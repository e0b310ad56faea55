/*
 * Tests screens reached from the Mine tab: the policy pages of PrivacyActivity, the personal ad
 * switch of MineFragment, the provider entry that opens IcpActivity and the feedback form of
 * AdviceActivity. Policy pages are served by a local PolicyServer from src/main/assets on the port
 * of ApiConfig.baseUrl; once that server stops, the same pages come from the app's assets. Results
 * are read from Robolectric shadows and LitePal: the WebView's last loaded URL and script, toasts,
 * the resource ids of drawables, and saved rows.
 */
package com.elbeto.dvzc.jkchy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.elbeto.dvzc.jkchy.MainActivity;
import com.elbeto.dvzc.jkchy.activity.AdviceActivity;
import com.elbeto.dvzc.jkchy.activity.IcpActivity;
import com.elbeto.dvzc.jkchy.activity.PrivacyActivity;
import com.elbeto.dvzc.jkchy.ad.AdSettings;
import com.elbeto.dvzc.jkchy.entity.AdviceModel;
import com.elbeto.dvzc.jkchy.entity.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;

import nwh.cpcsyp.mjowyh.R;
import policyserver.PolicyServer;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    static {
        // Set only when absent, so a value given from outside the JVM wins; the static block runs
        // once, before any test of the class.
        if (System.getProperty("policy.baseUrl") == null) {
            // Opening and closing a socket on port 0 yields a port that nothing listens on until
            // PolicyServer is started there.
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("policy.baseUrl", "http://localhost:" + free.getLocalPort() + "/");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Opens PrivacyActivity of the type and waits for the page its WebView is told to load. */
    private static String openPolicy(int type) throws Exception {
        Intent intent = new Intent().putExtra("type", type);
        WebView webView = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get()
                .findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        // Polls in real time for up to 20 s, idling the looper every 10 ms, because which URL is
        // loaded depends on whether the server answers.
        long end = System.currentTimeMillis() + 20000;
        while (shadow.getLastLoadedUrl() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric's WebView loads nothing, so the page-finished callback is called by hand. It
        // must respond by evaluating a script that starts with textModify('.
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        assertTrue(shadow.getLastEvaluatedJavascript().startsWith("textModify('"));
        return shadow.getLastLoadedUrl();
    }

    @Test
    public void policyPagesComeFromTheServerElseFromAssets() throws Exception {
        // Serves the app's own asset folder, so the same HTML files exist at both sources.
        PolicyServer server = new PolicyServer(new File("src/main/assets"), URI.create(ApiConfig.baseUrl).getPort()).start();
        try {
            // Type 0 is the privacy policy and type 1 the user agreement, each under pages/ on the
            // server.
            assertEquals(ApiConfig.baseUrl + "pages/privacy_policy.html", openPolicy(0));
            assertEquals(ApiConfig.baseUrl + "pages/user_agreement.html", openPolicy(1));
        } finally {
            server.stop();
        }
        // After stop the port is closed again, so each type falls back to its file in the app's
        // assets.
        assertEquals("file:///android_asset/privacy_policy.html", openPolicy(0));
        assertEquals("file:///android_asset/user_agreement.html", openPolicy(1));
    }

    private static MineFragment openMine() {
        AppCompatActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment fragment = new MineFragment();
        // The fragment goes into R.id.container of MainActivity's layout, and commitNow makes its
        // view available at once.
        host.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        return fragment;
    }

    private static int iconOf(MineFragment fragment) {
        ImageView icon = fragment.requireView().findViewById(R.id.qib_user_notice);
        // Reads which resource the icon's drawable was made from, so the test can tell the open
        // icon from the closed one.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void personalAdSwitchIsKept() {
        MineFragment fragment = openMine();
        assertEquals(R.mipmap.icon_set_notice_open, iconOf(fragment));
        fragment.requireView().findViewById(R.id.qib_user_notice).performClick();
        assertFalse(AdSettings.isPersonalAdEnabled());
        assertEquals("个性化广告已关闭", ShadowToast.getTextOfLatestToast());
        // A newly created fragment shows the closed icon, so the setting is stored and not only
        // held by the old view.
        assertEquals(R.mipmap.icon_set_notice_close, iconOf(openMine()));
        shadowOf(Looper.getMainLooper()).idle();
        // A second tap restores the enabled state, which the next fresh fragment also shows.
        fragment.requireView().findViewById(R.id.qib_user_notice).performClick();
        assertTrue(AdSettings.isPersonalAdEnabled());
        assertEquals(R.mipmap.icon_set_notice_open, iconOf(openMine()));
    }

    @Test
    public void providerOpensIcpPage() {
        MineFragment fragment = openMine();
        fragment.requireView().findViewById(R.id.tv_provider).performClick();
        Intent started = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(IcpActivity.class.getName(), started.getComponent().getClassName());
        IcpActivity icp = Robolectric.buildActivity(IcpActivity.class, started).setup().get();
        WebView webView = icp.findViewById(R.id.webView);
        // IcpActivity loads its fixed address during setup, so no wait is needed.
        assertEquals("https://beian.miit.gov.cn/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void adviceIsKeptAndScreenCloses() {
        AdviceActivity activity = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        // Submitting an empty form keeps the screen open and stores nothing.
        activity.findViewById(R.id.btn_submit).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(0, LitePal.findAll(AdviceModel.class).size());
        ((EditText) activity.findViewById(R.id.et_content)).setText("字体太少");
        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The table was empty before, as asserted above, so the new row is the first one.
        assertEquals("字体太少", LitePal.findAll(AdviceModel.class).get(0).getContent());
    }
}
