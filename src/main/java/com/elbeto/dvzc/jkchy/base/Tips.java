package com.elbeto.dvzc.jkchy.base;

import android.content.Context;
import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * The loading dialog and the short tips that BaseActivity and BaseFragment show.
 */
class Tips {
    private QMUITipDialog loading;

    void showLoading(Context context, String message) {
        hideLoading();
        loading = new QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message).create();
        loading.show();
    }

    void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    /** Shows the tip over the window of the given view and dismisses it after 1.5 s. */
    static void show(View view, int iconType, String message) {
        final QMUITipDialog tip = new QMUITipDialog.Builder(view.getContext()).setIconType(iconType)
                .setTipWord(message).create();
        tip.show();
        view.postDelayed(tip::dismiss, 1500);
    }
}
