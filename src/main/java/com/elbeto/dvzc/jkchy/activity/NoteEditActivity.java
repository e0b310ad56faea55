/*
 * Creates or edits one LogModel note. The caller passes an existing note, or null for a new one,
 * as the "model" extra; given a note, the title, content and image are filled from it. The image
 * comes from the media picker and is kept as a path in imagePath. save checks the text, then
 * either updates the stored row or inserts a new one and closes the screen.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.elbeto.dvzc.jkchy.ad.AdActivity;
import com.elbeto.dvzc.jkchy.util.CommonUtil;
import com.elbeto.dvzc.jkchy.entity.LogModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;

import java.text.SimpleDateFormat;
import java.util.Date;

import nwh.cpcsyp.mjowyh.R;

import org.litepal.LitePal;

public class NoteEditActivity extends AdActivity {

        @BindView(R.id.bannerView)
    FrameLayout bannerView;
        @BindView(R.id.add)
    ImageView add;
        @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
        @BindView(R.id.title)
    EditText et_title;
        @BindView(R.id.content)
    EditText et_content;
        @BindView(R.id.time)
    TextView time;

    /**
     * Null for a new note; otherwise the note whose id the update targets.
     */
    private LogModel editingLog;
        /**
         * Stays null when no image is picked, and is then saved as null.
         */
        private String imagePath;
        private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;
        private String titleText;
        private String contentText;

        /**
         * The model travels as a Serializable extra, matching the getSerializableExtra cast in
         * init.
         */
        public static void start(Context context, LogModel model) {
                Intent starter = new Intent(context, NoteEditActivity.class);
                starter.putExtra("model", model);
                context.startActivity(starter);
            }

        @Override
        protected int getLayoutId() {
                return R.layout.activity_note_edit;
            }

        @Override
    protected void init() {
                topBar.setTitle("开始记事");
                topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
                topBar.addRightTextButton("保存", R.id.top_bar_right_text).setOnClickListener(view -> onSaveClick(view));
                editingLog = (LogModel) getIntent().getSerializableExtra("model");
                if (editingLog != null) {
                        topBar.setTitle("修改");
                        et_title.setText(editingLog.getTitle());
                        et_content.setText(editingLog.getContent());
                        imagePath = editingLog.getImg();
                        Glide.with(mActivity).load(imagePath).into(add);
                    }
                // AndroidX requires registerForActivityResult before the activity is started, so
                // registration stays here rather than in the click handler that launches the
                // picker.
                pickerLauncher = registerForActivityResult(new PickerMediaContract(), result -> onImagePicked(result));
                add.setOnClickListener(view -> onPickImageClick(view));
                // Shows the time the screen opened. It is display only; save neither reads it nor
                // stores it.
                String date = new SimpleDateFormat("yyyy.MM.dd - HH:mm:ss").format(System.currentTimeMillis());
                time.setText(date);
                // bannerView2 is not a bound field, so it is looked up by id here.
                showBannerAd(bannerView, findViewById(R.id.bannerView2));
            }

        private void onBackClick(View view) {
                finish();
            }

        private void onSaveClick(View view) {
                save();
            }

        private void onImagePicked(PickerMediaResult result) {
                if (result.isSuccess()) {
                        // Only the first picked item's path is used.
                        imagePath = result.getResultData().get(0).getPath();
                        Glide.with(mActivity).load(imagePath).into(add);
                    }
            }

    private void onPickImageClick(View view) {
        PickerMediaParameter parameter = new PickerMediaParameter();
        parameter.picture();
        pickerLauncher.launch(parameter);
            }

    private void save() {
        titleText = et_title.getText().toString();
        contentText = et_content.getText().toString();
        // Both texts are checked for sensitive words before anything else, so a blocked word stops
        // the save even when the content is empty.
        if (CommonUtil.hasSensitiveWord(titleText)||CommonUtil.hasSensitiveWord(contentText)) {
            showErrorTip(topBar, "输入有误,敏感词汇");
                    return;
                }

                // Only the content is required. Blank or whitespace-only content such as "   " is
                // rejected, while an empty title is stored as it is.
                if (contentText.trim().isEmpty()) {
                        showNormalTip(topBar, "事情内容为空");
                    } else {
                        Date now = new Date();
                        // An update writes content, title and img only, so the note keeps its
                        // original date. A new note gets the current Date.
                        if (editingLog != null) {
                                ContentValues values = new ContentValues();
                                values.put("content", contentText);
                                values.put("title", titleText);
                                values.put("img", imagePath);
                                LitePal.update(LogModel.class, values, editingLog.getId());
                            } else {
                                LogModel model = new LogModel();
                                model.setImg(imagePath);
                                model.setDate(now);
                                model.setTitle(titleText);
                                model.setContent(contentText);
                                model.save();
                            }

                        // The screen closes only after a write; a failed check keeps it open with
                        // a tip.
                        finish();
                    }
            }
    }
