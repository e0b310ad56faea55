/*
 * Stand-in for the outside pickmedialib library (com.quexin.pickmedialib), NOT the real library:
 * written for this app from its own calls.
 */
package com.quexin.pickmedialib.util;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PermissionUtils {

    /** Called once every permission asked for is held. */
    public interface Callback {
        void onGranted();
    }

    private PermissionUtils() {
    }

    /**
     * Runs the callback at once when every permission is held, else asks for them (the system
     * dialog, or the "all files access" settings page for MANAGE_EXTERNAL_STORAGE) and runs it
     * when they are granted; a refusal shows a toast naming the reason. Storage permissions that
     * grant nothing on this SDK (read/write external storage from Android 11) count as held.
     */
    public static void requestPermissions(Context context, String reason, Callback callback,
                                          String... permissions) {
        List<String> missing = new ArrayList<>();
        boolean needsAllFiles = false;
        for (String p : permissions) {
            if (isHeld(context, p)) {
                continue;
            }
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(p)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                needsAllFiles = true;
            } else {
                missing.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(p)
                        ? Manifest.permission.WRITE_EXTERNAL_STORAGE : p);
            }
        }
        if (missing.isEmpty() && !needsAllFiles) {
            callback.onGranted();
            return;
        }
        FragmentActivity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.reason = reason;
        fragment.callback = callback;
        fragment.runtime = missing.toArray(new String[0]);
        fragment.allFiles = needsAllFiles;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    private static boolean isHeld(Context context, String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            }
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission))) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Headless fragment that asks, runs the callback when everything is granted, then leaves. */
    public static final class RequestFragment extends Fragment {
        String reason;
        Callback callback;
        String[] runtime = new String[0];
        boolean allFiles;
        private boolean started;

        private final ActivityResultLauncher<String[]> runtimeLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onRuntimeResult);
        private final ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> onSettingsResult());

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated after the process died: nobody is waiting any more.
                finish();
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            if (started || callback == null) {
                return;
            }
            started = true;
            if (runtime.length > 0) {
                runtimeLauncher.launch(runtime);
            } else {
                askAllFiles();
            }
        }

        private void onRuntimeResult(Map<String, Boolean> granted) {
            for (String p : runtime) {
                if (!Boolean.TRUE.equals(granted.get(p))) {
                    refuse();
                    return;
                }
            }
            if (allFiles) {
                askAllFiles();
            } else {
                grant();
            }
        }

        private void askAllFiles() {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + requireContext().getPackageName()));
            try {
                settingsLauncher.launch(intent);
            } catch (RuntimeException e) {
                settingsLauncher.launch(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
            }
        }

        private void onSettingsResult() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                grant();
            } else {
                refuse();
            }
        }

        private void grant() {
            Callback c = callback;
            finish();
            if (c != null) {
                c.onGranted();
            }
        }

        private void refuse() {
            if (getContext() != null) {
                Toast.makeText(getContext(), "未获得权限，无法" + (reason == null ? "继续" : reason),
                        Toast.LENGTH_SHORT).show();
            }
            finish();
        }

        private void finish() {
            callback = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
