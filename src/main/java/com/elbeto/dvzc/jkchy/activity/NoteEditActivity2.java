/*
 * Creates or edits one RecordModel event with title, place, time, person and content fields. The
 * event's date and lunar date arrive as intent extras, and an existing record, if any, as "model".
 * save validates the text, writes the record through LitePal with those dates and an HH:mm stamp,
 * and finishes.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.elbeto.dvzc.jkchy.ad.AdActivity;
import com.elbeto.dvzc.jkchy.util.CommonUtil;
import com.elbeto.dvzc.jkchy.entity.RecordModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import nwh.cpcsyp.mjowyh.R;

import org.litepal.LitePal;

public class NoteEditActivity2 extends AdActivity {

        @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
        @BindView(R.id.et_title)
    EditText etTitle;
        @BindView(R.id.et_place)
    EditText etPlace;
        @BindView(R.id.et_time)
    EditText etTime;
        @BindView(R.id.et_man)
    EditText etMan;
        @BindView(R.id.et_content)
    EditText etContent;

        /**
         * Taken from the launching intent, not from the record. In edit mode too, the update
         * stores whatever dates the caller passed, or null when those extras are absent.
         */
        private String dateLunar;
        private String date;
        private String title;
        private String place;
        private String time;
        private String man;
        private String content;
        /**
         * Null when creating; otherwise its fields prefill the form and its id selects the row to
         * update.
         */
        private RecordModel editingRecord;

        @Override
        protected int getLayoutId() {
                return R.layout.activity_note_edit2;
            }

        @Override
    protected void init() {
                topBar.setTitle("开始记事");
                topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
                topBar.addRightTextButton("保存", R.id.top_bar_left_image).setOnClickListener(view -> onSaveClick(view));
                dateLunar = getIntent().getStringExtra("dateLunar");
                date = getIntent().getStringExtra("date");
                editingRecord = (RecordModel) getIntent().getSerializableExtra("model");
                if (editingRecord != null) {
                        topBar.setTitle("事件修改");
                        etTitle.setText(editingRecord.getTitle());
                        etMan.setText(editingRecord.getMan());
                        etPlace.setText(editingRecord.getPlace());
                        etTime.setText(editingRecord.getTime());
                        etContent.setText(editingRecord.getContent());
                    }
            }

        private void onBackClick(View view) {
                finish();
            }

        private void onSaveClick(View view) {
                save();
            }

        private void save() {
                title = etTitle.getText().toString();
                place = etPlace.getText().toString();
                time = etTime.getText().toString();
                man = etMan.getText().toString();
                content = etContent.getText().toString();

                // Checks run in the order title, time, content, and only the first blank one is
                // reported. With a blank title and blank content the tip is "未输入事件主题". Place and
                // person may be empty.
                String alert;
                if (title.trim().isEmpty()) {
                        alert = "未输入事件主题";
                    } else if (time.trim().isEmpty()) {
                        alert = "未输入事件时间";
                    } else if (content.trim().isEmpty()) {
                        alert = "事件内容为空";
                    } else {
                        if (editingRecord != null) {
                                ContentValues values = new ContentValues();
                                values.put("title", title);
                                values.put("place", place);
                                values.put("time", time);
                                values.put("man", man);
                                values.put("content", content);
                                values.put("dateLunar", dateLunar);
                                // The update rewrites every field, including the HH:mm stamp, so
                                // an edited record carries the time of its last save.
                                values.put("timeToday", CommonUtil.getCurrentTime("HH:mm"));
                                values.put("date", date);
                                LitePal.update(RecordModel.class, values, editingRecord.getId());
                            } else {
                                RecordModel model = new RecordModel();
                                model.setTitle(title);
                                model.setPlace(place);
                                model.setTime(time);
                                model.setMan(man);
                                model.setDateLunar(dateLunar);
                                model.setTimeToday(CommonUtil.getCurrentTime("HH:mm"));
                                model.setDate(date);
                                model.setContent(content);
                                model.save();
                            }

                        finish();
                        // Returning here skips the tip below, which is reached only when a check
                        // failed.
                        return;
                    }

                showNormalTip(topBar, alert);
            }
    }
