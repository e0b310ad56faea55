/*
 * Tests the icon changer. Picking a built-in icon or an album picture in IconsPickerActivity opens
 * ThActivity with it, and ThActivity builds a pinned shortcut from a chosen mask, a chosen app and
 * a name. The activities are chained by hand: each started intent is taken from the shadow and
 * then either used to build the next activity or answered with receiveResult, passing the result
 * code and intent the finished screen set. The shortcut's launch intent is then run through
 * TransparentActivity, which must open the target app or fall back to MainActivity.
 */
package com.elbeto.dvzc.jkchy.rings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.*;
import android.content.pm.*;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbeto.dvzc.jkchy.MainActivity;
import com.elbeto.dvzc.jkchy.activity.*;
import com.elbeto.dvzc.jkchy.entity.IconModel;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import nwh.cpcsyp.mjowyh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Icon changer and shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class IconsTest {
    /**
     * The Robolectric application, used for system services, the package manager and the cache
     * folder.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static View item(RecyclerView list, int position) {
        // A measure and layout at a fixed 1080 by 1920 size binds the rows that fit, since
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void iconTapOpensThActivityWithThatIcon() {
        // The user has allowed "all files access", the storage permission this tap asks for.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(ctx.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                ctx.getApplicationInfo().uid, ctx.getPackageName(), AppOpsManager.MODE_ALLOWED);
        IconsPickerActivity picker = Robolectric.buildActivity(IconsPickerActivity.class).setup().get();
        QMUIViewPager pager = picker.findViewById(R.id.vp_icons_picker);
        // Page 1 of the pager is the games category.
        assertEquals("游戏", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The page fragment is found by the tag that FragmentPagerAdapter gives its pages:
        // android:switcher: followed by the pager id and the position.
        View games = picker.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_icons_picker + ":1").requireView();
        item(games.findViewById(R.id.recycler_icons_picker), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(picker).getNextStartedActivity();
        // A built-in icon is passed as an int resource id under "path"; the first games icon is
        // ic_icons2_01.
        assertEquals(R.mipmap.ic_icons2_01, next.getIntExtra("path", 0));
        ThActivity th = Robolectric.buildActivity(ThActivity.class, next).setup().get();
        // Only checks that some drawable is shown, not which one.
        assertNotNull(((ImageView) th.findViewById(R.id.iv_icon)).getDrawable());
    }

    @Test
    public void albumPictureOpensThActivityShowingIt() throws Exception {
        IconsPickerActivity picker = Robolectric.buildActivity(IconsPickerActivity.class).setup().get();
        picker.findViewById(R.id.top_bar_right_text).performClick();
        // The album pick is a start for result that asks for any image type.
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        File picture = new File(ctx.getCacheDir(), "album.png");
        // A solid red 40 by 30 bitmap saved as PNG, which is lossless, so the shown bitmap can be
        // compared pixel for pixel.
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the pick as a gallery would, with a file Uri that points to the saved picture.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent next = shadowOf(picker).getNextStartedActivity();
        // An album picture is passed as a String file path, under the same "path" key that carries
        // an int for built-in icons.
        assertEquals(picture.getPath(), next.getStringExtra("path"));
        ThActivity th = Robolectric.buildActivity(ThActivity.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) th.findViewById(R.id.iv_icon)).getDrawable()).getBitmap();
        // sameAs compares size, config and every pixel, so ThActivity must show the picture at its
        // original 40 by 30 size.
        assertTrue(red.sameAs(shown));
    }

    @Test
    public void shortcutIsRequestedAndItsRowLaunchesTheApp() throws Exception {
        // Registers a second app whose launcher activity the app list can find.
        ComponentName other = installLauncherApp("com.example.other", "com.example.other.Main", "Other App");
        Intent start = new Intent(ctx, ThActivity.class).putExtra("path", R.mipmap.ic_icons3_01);
        ThActivity th = Robolectric.buildActivity(ThActivity.class, start).setup().get();
        // Tapping the icon opens the mask grid; the picked mask becomes the icon.
        th.findViewById(R.id.iv_icon).performClick();
        Intent maskPick = shadowOf(th).getNextStartedActivityForResult().intent;
        // The mask grid is IconsPickerActivity again; the isMask extra makes it return its choice
        // as a result.
        assertTrue(maskPick.getBooleanExtra("isMask", false));
        IconsPickerActivity masks = Robolectric.buildActivity(IconsPickerActivity.class, maskPick).setup().get();
        item(masks.findViewById(R.id.recycler_icons_picker), 2).performClick();
        // Picking a mask finishes the picker at once, with its result already set.
        assertTrue(masks.isFinishing());
        shadowOf(th).receiveResult(maskPick, shadowOf(masks).getResultCode(), shadowOf(masks).getResultIntent());
        // The picked mask comes back as a file path under iconPath; decoding it gives the bitmap
        // that the pinned icon must match later.
        Bitmap mask = BitmapFactory.decodeFile(shadowOf(masks).getResultIntent().getStringExtra("iconPath"));

        th.findViewById(R.id.tv_app).performClick();
        Intent pick = shadowOf(th).getNextStartedActivityForResult().intent;

        // The user's apps, from PackageManager: tap the other app.
        IconsActivity icons = Robolectric.buildActivity(IconsActivity.class, pick).setup().get();
        RecyclerView userApps = icons.findViewById(R.id.recycler_icons1);
        // The adapter is not set yet when setup returns, so the test waits for it.
        assertTrue(RingsTest.await(() -> userApps.getAdapter() != null));
        List<?> apps = ((BaseQuickAdapter<?, ?>) userApps.getAdapter()).getData();
        for (int i = 0; i < apps.size(); i++) {
            // Finds the row of the installed app by package name, because its position in the list
            // is not fixed.
            if (((IconModel) apps.get(i)).getPackage().equals(other.getPackageName())) {
                item(userApps, i).performClick();
            }
        }
        shadowOf(th).receiveResult(pick, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());
        // The app's label fills the name field, which becomes the shortcut's label.
        assertEquals("Other App", ((EditText) th.findViewById(R.id.et_name)).getText().toString());

        th.findViewById(R.id.btn_confirm).performClick();
        // Robolectric's ShortcutManager records the pin request, so the new shortcut is first in
        // the pinned list.
        List<ShortcutInfo> pinned = ctx.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals("Other App", pinned.get(0).getShortLabel().toString());
        assertTrue(mask.sameAs(pinned.get(0).getIcon().getBitmap()));
        Intent launch = pinned.get(0).getIntent();
        // The launch intent's "id" extra names the LitePal row, matched on its uid column, that
        // holds the target app's main activity.
        IconModel row = LitePal.where("uid = ?", launch.getStringExtra("id")).findFirst(IconModel.class);
        assertEquals(other.getClassName(), row.getMainAct());

        // Launching the shortcut opens that app.
        Activity t = Robolectric.buildActivity(TransparentActivity.class, launch).setup().get();
        // TransparentActivity starts the component stored in that row and finishes itself.
        assertEquals(other, shadowOf(t).getNextStartedActivity().getComponent());
        assertTrue(t.isFinishing());
    }

    @Test
    public void shortcutWithoutRowOrAppOpensMainActivity() {
        // An id that has no saved row and no installed package behind it.
        Intent launch = new Intent(ctx, TransparentActivity.class).putExtra("isShortcut", true).putExtra("id", "com.example.gone/.Main");
        Activity t = Robolectric.buildActivity(TransparentActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        // A row whose app was uninstalled: no activity answers its launch.
        new IconModel("Gone", "Gone", "com.example.gone", "com.example.gone.Main", "com.example.gone/.Main", null).save();
        // From here on, starting an activity that no installed app answers fails instead of being
        // recorded, so the saved row's target cannot be opened.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        t = Robolectric.buildActivity(TransparentActivity.class, launch).setup().get();
        // The failed launch still ends at MainActivity, and the transparent screen finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        assertTrue(t.isFinishing());
    }

    private ComponentName installLauncherApp(String pkg, String activity, String label) {
        // Adds the package, its activity and a MAIN plus LAUNCHER filter to the shadow package
        // manager, so launcher queries list the app with this label as its name.
        ShadowPackageManager pm = shadowOf(ctx.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ActivityInfo main = new ActivityInfo();
        main.packageName = pkg;
        main.name = activity;
        main.applicationInfo = info.applicationInfo;
        pm.addOrUpdateActivity(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(new ComponentName(pkg, activity), filter);
        return new ComponentName(pkg, activity);
    }
}
