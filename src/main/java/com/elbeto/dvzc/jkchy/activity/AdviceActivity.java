/*
 * On submit, the text of et_content is trimmed. Empty or whitespace-only input shows a tip at the
 * field and keeps the screen open. Otherwise one AdviceModel is saved with the text and the
 * current time in milliseconds, then a toast shows and the screen finishes.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.widget.EditText;
import android.widget.Toast;

import com.elbeto.dvzc.jkchy.base.BaseActivity;
import com.elbeto.dvzc.jkchy.entity.AdviceModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import nwh.cpcsyp.mjowyh.R;

/** Feedback form: the message is kept as an AdviceModel row, then the screen closes. */
public class AdviceActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("意见反馈");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        EditText etContent = findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            String content = etContent.getText().toString().trim();
            if (content.isEmpty()) {
                showNormalTip(etContent, "请输入反馈内容");
                return;
            }
            // save() writes the row before finish(), so the entry already exists when the screen
            // closes.
            new AdviceModel(content, System.currentTimeMillis()).save();
            Toast.makeText(mContext, "感谢您的反馈", Toast.LENGTH_SHORT).show();
            finish();
        });
    }
}
