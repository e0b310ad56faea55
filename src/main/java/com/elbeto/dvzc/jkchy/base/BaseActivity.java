/*
 * Base for the app's activities. onCreate sets the layout, binds ButterKnife views, registers with
 * EventBus when the class declares a subscriber, and only then calls init(), so subclasses can use
 * bound views and receive events there. onDestroy dismisses any loading dialog and undoes
 * registration and binding. The back key goes through doOnBackPressed so subclasses can change it.
 * Loading and tip dialogs are delegated to Tips.
 */
package com.elbeto.dvzc.jkchy.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Sets the layout from getLayoutId(), binds the views, registers EventBus subscribers, then
 * calls init().
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected AppCompatActivity mActivity;
    protected Context mContext;
    private Unbinder unbinder;
    private final Tips tips = new Tips();

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // EventBus.register throws for a class without @Subscribe methods, so activities without
        // subscribers skip registration.
        if (hasSubscriber(getClass())) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    @Override
    protected void onDestroy() {
        tips.hideLoading();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /** The back action; subclasses may override it. */
    protected void doOnBackPressed() {
        // onBackPressed only delegates here, so an override that skips this call swallows the back
        // key.
        super.onBackPressed();
    }

    static boolean hasSubscriber(Class<?> type) {
        // Walks up from the concrete class and stops at the first class whose name starts with
        // "android" (which also covers androidx), so @Subscribe methods inherited from app base
        // classes count too.
        for (Class<?> c = type; c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void showLoading(String message) {
        tips.showLoading(this, message);
    }

    public void hideLoading() {
        tips.hideLoading();
    }

    protected void showErrorTip(View view, String message) {
        Tips.show(view, QMUITipDialog.Builder.ICON_TYPE_FAIL, message);
    }

    protected void showNormalTip(View view, String message) {
        Tips.show(view, QMUITipDialog.Builder.ICON_TYPE_INFO, message);
    }
}
