/*
 * Shared QMUI dialog action that dismisses the dialog whose button was clicked; the compass sensor
 * warning uses it.
 */
package com.elbeto.dvzc.jkchy.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

/**
 * 点击后关闭对话框
 */
internal object DialogDismissListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog?, index: Int) {
        dialog!!.dismiss()
    }
}
