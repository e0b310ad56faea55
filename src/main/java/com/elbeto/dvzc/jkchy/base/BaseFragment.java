/*
 * Fragment counterpart of BaseActivity. onAttach keeps the host and its context, onCreateView
 * inflates getLayoutId(), and onViewCreated binds views, registers EventBus subscribers and then
 * calls initView(). onDestroyView reverses these steps, so binding and registration follow the
 * view's life, not the fragment's.
 */
package com.elbeto.dvzc.jkchy.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Inflates getLayoutId(), binds the views, registers EventBus subscribers, then calls
 * initView().
 */
public abstract class BaseFragment extends Fragment {
    protected AppCompatActivity mActivity;
    protected Context mContext;
    private Unbinder unbinder;
    private final Tips tips = new Tips();

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, or this cast fails.
        mActivity = (AppCompatActivity) context;
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The isRegistered check keeps a fragment that is already registered from registering
        // twice, which EventBus rejects.
        if (BaseActivity.hasSubscriber(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    public void onDestroyView() {
        tips.hideLoading();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    public void showLoading(String message) {
        // Uses the context saved in onAttach, so it needs the fragment to have been attached.
        tips.showLoading(mContext, message);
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
