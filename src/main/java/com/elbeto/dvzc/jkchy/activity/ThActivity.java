/*
 * Builds a pinned home-screen shortcut from three things: an icon passed in the starting intent,
 * an app picked in IconsActivity and a name the user types. init() registers the two result
 * launchers, then loads and downscales the icon. If the icon can't be read, the activity finishes
 * before any click listener is set. onAppPicked stores the chosen IconModel and fills the name
 * field, onMaskPicked swaps the icon, and createShortcut checks both before asking the launcher to
 * pin. Only after the pin request is accepted is the IconModel row stored, replacing any earlier
 * row with the same uid.
 */
package com.elbeto.dvzc.jkchy.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.elbeto.dvzc.jkchy.base.BaseActivity;
import com.elbeto.dvzc.jkchy.entity.IconModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import nwh.cpcsyp.mjowyh.R;

import org.litepal.LitePal;

/**
 * Shortcut maker: shows the chosen icon ("path": a mipmap id, or a picture's path as a String),
 * which a tap on it replaces with a mask (IconsPickerActivity), lets the user choose an app
 * (IconsActivity) and a name, and requests a pinned home-screen shortcut that opens
 * TransparentActivity, which launches the app of the saved IconModel row.
 */
public class ThActivity extends BaseActivity {
    /** Launcher icons are shown at most this big; larger pictures are scaled down. */
    private static final int MAX_ICON = 256;

    private Bitmap iconBitmap;
    private IconModel app;
    private ActivityResultLauncher<Intent> appPicker;
    private ActivityResultLauncher<Intent> maskPicker;
    private TextView tvApp;
    private EditText etName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_th;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("更换图标");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        tvApp = findViewById(R.id.tv_app);
        etName = findViewById(R.id.et_name);
        // Both launchers are registered in init(), which BaseActivity calls from onCreate;
        // registerForActivityResult must run before the activity is started, so moving these calls
        // into a click handler would throw.
        appPicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onAppPicked);
        maskPicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onMaskPicked);

        Bundle extras = getIntent().getExtras();
        // The extra is read untyped because "path" may hold an Integer resource id or a String
        // file path; loadIcon picks the decoder by runtime type and returns null for anything
        // else.
        iconBitmap = loadIcon(extras == null ? null : extras.get("path"));
        // A missing, unreadable or mistyped icon ends the activity here, so later code can rely on
        // iconBitmap being non-null.
        if (iconBitmap == null) {
            Toast.makeText(this, "图标读取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_icon)).setImageBitmap(iconBitmap);
        findViewById(R.id.iv_icon).setOnClickListener(v -> maskPicker.launch(new Intent(this, IconsPickerActivity.class).putExtra("isMask", true)));
        tvApp.setOnClickListener(v -> appPicker.launch(new Intent(this, IconsActivity.class)));
        findViewById(R.id.btn_confirm).setOnClickListener(v -> createShortcut());
    }

    /**
     * Example: a 1024x512 file gives scale 256/1024 = 0.25 and a 256x128 bitmap, while a 200x100
     * picture comes back unscaled. Math.max(1, …) keeps a very thin picture from rounding a side
     * down to zero.
     */
    private Bitmap loadIcon(Object path) {
        Bitmap bitmap = null;
        if (path instanceof Integer) {
            bitmap = BitmapFactory.decodeResource(getResources(), (Integer) path);
        } else if (path instanceof String) {
            bitmap = BitmapFactory.decodeFile((String) path);
        }
        if (bitmap != null && Math.max(bitmap.getWidth(), bitmap.getHeight()) > MAX_ICON) {
            float scale = (float) MAX_ICON / Math.max(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }

    /** The mask chosen in IconsPickerActivity ("iconPath") becomes the shown and the shortcut's icon. */
    private void onMaskPicked(ActivityResult result) {
        // A cancelled picker, missing data or an unreadable mask all give null, which leaves the
        // current icon in place.
        Bitmap mask = result.getResultCode() != RESULT_OK || result.getData() == null ? null
                : loadIcon(result.getData().getStringExtra("iconPath"));
        if (mask != null) {
            iconBitmap = mask;
            ((ImageView) findViewById(R.id.iv_icon)).setImageBitmap(iconBitmap);
        }
    }

    private void onAppPicked(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            return;
        }
        IconModel picked = result.getData().getParcelableExtra("icon");
        if (picked == null) {
            return;
        }
        app = picked;
        // The app row shows the activity label, or the app label when that is empty, while the
        // editable name is prefilled with the app label.
        tvApp.setText(TextUtils.isEmpty(app.getTitle()) ? app.getName() : app.getTitle());
        etName.setText(app.getName());
    }

    private void createShortcut() {
        String name = etName.getText().toString().trim();
        // The app check comes first, so an empty name is only reported once an app has been
        // chosen.
        if (app == null) {
            showErrorTip(etName, "请先选择应用");
        } else if (name.isEmpty()) {
            showErrorTip(etName, "请输入快捷方式名称");
        } else {
            // The shortcut intent carries only the uid, so TransparentActivity has to look up the
            // saved IconModel row by it; that is why the row is written below.
            Intent launch = new Intent(this, TransparentActivity.class)
                    .setAction(Intent.ACTION_VIEW)
                    .putExtra("isShortcut", true)
                    .putExtra("name", name)
                    .putExtra("id", app.getUid());
            // The shortcut id is the app's uid, so shortcuts for the same launcher entry share one
            // id.
            ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(this, app.getUid())
                    .setShortLabel(name)
                    .setIcon(IconCompat.createWithBitmap(iconBitmap))
                    .setIntent(launch)
                    .build();
            // A true result only means the request was handed to the launcher; the row is saved
            // whether or not the user then confirms.
            if (ShortcutManagerCompat.requestPinShortcut(this, shortcut, null)) {
                // Deleting rows with the same uid before saving leaves a single row for this uid.
                LitePal.deleteAll(IconModel.class, "uid = ?", app.getUid());
                app.save();
                showNormalTip(etName, "已请求添加到桌面");
            } else {
                showErrorTip(etName, "添加快捷方式失败");
            }
        }
    }
}
