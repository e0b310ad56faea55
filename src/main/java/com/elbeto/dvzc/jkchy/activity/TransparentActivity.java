package com.elbeto.dvzc.jkchy.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.elbeto.dvzc.jkchy.MainActivity;
import com.elbeto.dvzc.jkchy.entity.IconModel;

import org.litepal.LitePal;

/**
 * 透明Activity，接收快捷方式信息
 */
public class TransparentActivity extends Activity {

    /**
     * Has no UI of its own. It looks up the IconModel row whose uid matches the "id" extra and
     * launches that row's app, or MainActivity if no row matches or the app is gone. It finishes in
     * every case.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String uid = "";
        if (intent != null) {
            boolean isShortcut = intent.getBooleanExtra("isShortcut", false);
            String name = intent.getStringExtra("name");

            uid = intent.getStringExtra("id");
            Log.d("TransparentActivity", "onCreate: isShortcut = " + isShortcut + "，name = " + name + "，uid = " + uid);
        }
        // A missing intent or id is queried as an empty uid rather than null.
        if (uid == null) {
            uid = "";
        }

        IconModel iconModel = LitePal.where("uid = ?", uid).findFirst(IconModel.class);
        if (iconModel == null) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            // The activity is launched the way a launcher does, with ACTION_MAIN plus
            // CATEGORY_LAUNCHER. It is addressed by the package and activity name stored in the
            // row.
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName componentName = new ComponentName(iconModel.getPackage(), iconModel.getMainAct());
            launchIntent.setComponent(componentName);

            try {
                startActivity(launchIntent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(this, MainActivity.class));
            }
        }
        finish();
    }
}
