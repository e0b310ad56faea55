/*
 * The single button toggles on whether recorder is non-null. While recording it stops; otherwise
 * it starts once RECORD_AUDIO is granted, asking through the launcher if needed. startRecording()
 * names the file by the current second under the app's saved folder. Every failure path goes
 * through releaseRecorder(true), which also deletes that file. A recording counts only when
 * MediaRecorder.stop() returns; then the database rows are written and a RefshEvent is posted on
 * the default EventBus.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.elbeto.dvzc.jkchy.App;
import com.elbeto.dvzc.jkchy.ad.AdActivity;
import com.elbeto.dvzc.jkchy.entity.DateModel;
import com.elbeto.dvzc.jkchy.entity.LybjModel;
import com.elbeto.dvzc.jkchy.entity.RefshEvent;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import nwh.cpcsyp.mjowyh.R;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * Records a voice note with MediaRecorder into the app's folder. Stop saves a LybjModel row and
 * marks the day's DateModel with ly = 1, asks the voice-note list to reload, then returns.
 */
public class SoundRecordActivity extends AdActivity {
    private QMUITopBarLayout topBar;
    private Button btnRecord;
    private MediaRecorder recorder;
    private File file;
    private ActivityResultLauncher<String> permissionLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound_record;
    }

    @Override
    protected void init() {
        topBar = findViewById(R.id.topBar);
        btnRecord = findViewById(R.id.btn_record);
        topBar.setTitle(getString(R.string.notes_record_title));
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // Registered during init, since androidx requires launchers to be registered before the
        // activity starts; a denial only shows a toast.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
            if (granted) startRecording();
            else Toast.makeText(this, R.string.notes_record_no_permission, Toast.LENGTH_SHORT).show();
        });
        btnRecord.setOnClickListener(v -> {
            if (recorder != null) {
                stopRecording();
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                startRecording();
            } else {
                permissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
            }
        });
    }

    private void startRecording() {
        file = new File(App.getInstance().getSavePath(),
                "voice_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".m4a");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Any setup error releases the recorder and deletes the partial file, and the button
            // keeps its start text.
            releaseRecorder(true);
            Toast.makeText(this, R.string.notes_record_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        btnRecord.setText(R.string.notes_record_stop);
    }

    private void stopRecording() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any audio was written: nothing to keep.
            releaseRecorder(true);
            btnRecord.setText(R.string.notes_record_start);
            Toast.makeText(this, R.string.notes_record_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The file is kept here; only the failure paths delete it.
        releaseRecorder(false);
        // The note and the day's DateModel are keyed by the same yyyy-MM-dd text.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        LybjModel note = new LybjModel();
        note.setPath(file.getAbsolutePath());
        note.setDate(day);
        note.save();
        DateModel dateModel = LitePal.where("date = ?", day).findFirst(DateModel.class);
        // A day without a DateModel row gets a new one; either way ly ends up as 1 and the row is
        // saved.
        if (dateModel == null) dateModel = new DateModel(day, 0, 1, 0);
        dateModel.setLy(1);
        dateModel.save();
        EventBus.getDefault().post(new RefshEvent(1));
        Toast.makeText(this, R.string.notes_record_saved, Toast.LENGTH_SHORT).show();
        finish();
    }

    private void releaseRecorder(boolean deleteFile) {
        recorder.release();
        // Nulling recorder makes the button's next tap start a new recording.
        recorder = null;
        if (deleteFile) file.delete();
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen mid-recording discards the partial file.
        if (recorder != null) releaseRecorder(true);
        super.onDestroy();
    }
}
