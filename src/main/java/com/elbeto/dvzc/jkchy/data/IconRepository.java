/*
 * Builds the app list for the icon picker by asking PackageManager for every launcher activity.
 * Each one is wrapped in an IconModel with both labels, the package, the activity, a
 * "package/activity" uid and an icon bitmap. Entries are split by the FLAG_SYSTEM bit of their
 * application. An app with several launcher activities gives several entries that share a name but
 * have distinct uids.
 */
package com.elbeto.dvzc.jkchy.data;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.elbeto.dvzc.jkchy.App;
import com.elbeto.dvzc.jkchy.entity.IconModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps the launcher shows, read from PackageManager.
 */
public final class IconRepository {
    /**
     * Side in pixels of the bitmap drawn for icons that are not already bitmaps.
     */
    private static final int ICON_SIZE = 144;

    private IconRepository() {
    }

    /** [0] the user's apps, [1] the system's; each entry is one launcher activity. Slow: call off the UI thread. */
    public static ArrayList<ArrayList<IconModel>> loadIcons() {
        PackageManager pm = App.getContext().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> entries = pm.queryIntentActivities(launcher, 0);
        ArrayList<IconModel> user = new ArrayList<>();
        ArrayList<IconModel> system = new ArrayList<>();
        for (ResolveInfo info : entries) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            String pkg = info.activityInfo.packageName;
            String act = info.activityInfo.name;
            // name is the application label and title is the activity label; ThActivity shows
            // title, falling back to name.
            IconModel model = new IconModel(String.valueOf(app.loadLabel(pm)), String.valueOf(info.loadLabel(pm)),
                    pkg, act, pkg + "/" + act, toBitmap(info.loadIcon(pm)));
            ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? system : user).add(model);
        }
        ArrayList<ArrayList<IconModel>> lists = new ArrayList<>();
        lists.add(user);
        lists.add(system);
        return lists;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is returned as it is, at its own size; only other
        // drawables are drawn into a 144x144 ARGB_8888 bitmap.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);
        // A drawable's bounds start empty, so without setBounds the draw call would paint nothing.
        drawable.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
