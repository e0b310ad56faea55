/*
 * Tests the wallpaper tab. ImageFragment is hosted in a blank activity, and its grid loads
 * pictures from the app's wallpaper assets by category. Taps on categories, pictures and the
 * search button are checked through the rows' data and the intents they start. The rows are the
 * DataModel data of a BaseQuickAdapter, whose content and image paths name the asset files.
 */
package com.elbeto.dvzc.jkchy.fonts;

import static com.elbeto.dvzc.jkchy.fonts.FontsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbeto.dvzc.jkchy.activity.SearchActivity;
import com.elbeto.dvzc.jkchy.entity.DataModel;
import com.elbeto.dvzc.jkchy.fragment.ImageFragment;

import cc.shinichi.library.ImagePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import nwh.cpcsyp.mjowyh.R;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * JUnit creates a new instance for every test, so each test gets its own freshly hosted
     * fragment.
     */
    private ImageFragment fragment = new ImageFragment();
    private AppCompatActivity activity = host(fragment);

    private RecyclerView view(int id) {
        return fragment.getView().findViewById(id);
    }

    @SuppressWarnings("unchecked")
    private static List<DataModel> rows(RecyclerView list) {
        return ((BaseQuickAdapter<DataModel, ?>) list.getAdapter()).getData();
    }

    /** Every row's picture is one of the category's files (named by its pinyin). */
    private static boolean allOf(List<DataModel> rows, String key, int count) {
        return rows.size() == count && rows.stream().allMatch(r -> r.getContent().startsWith("file:///android_asset/wallpaper/" + key + "_")
                && r.getImg().startsWith("file:///android_asset/wallpaper/" + key + "_"));
    }

    @Test
    public void categoryTapReloadsTheGrid() throws Exception {
        RecyclerView grid = view(R.id.rv);
        // The xing category is loaded when the tab opens.
        waitUntil(() -> allOf(rows(grid), "xing", 6));
        // Category row 3 is dongwu; the grid must switch to six of its pictures, and the title of
        // that row becomes selected.
        clickRow(view(R.id.checkList), 3);
        waitUntil(() -> allOf(rows(grid), "dongwu", 6));
        assertTrue(view(R.id.checkList).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.title).isSelected());
    }

    @Test
    public void gridTapPreviewsThatPicture() throws Exception {
        RecyclerView grid = view(R.id.rv);
        waitUntil(() -> rows(grid).size() == 6);
        clickRow(grid, 2);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Grid position 2 previews xing_3.png, a number one above the zero-based position.
        assertEquals("file:///android_asset/wallpaper/xing_3.png", preview.getStringExtra(ImagePreviewActivity.EXTRA_IMAGE));
    }

    @Test
    public void emptyKeywordShowsTip() throws Exception {
        fragment.getView().findViewById(R.id.qib_search).performClick();
        assertTrue(text(ShadowDialog.getLatestDialog()).contains("未输入关键词"));
        // Idles so that any start the click posted is recorded before the test asserts that there
        // was none.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchListsMatchesAndPreviews() throws Exception {
        ((EditText) fragment.getView().findViewById(R.id.search)).setText("风景");
        // With a keyword, the search screen opens instead of the tip.
        fragment.getView().findViewById(R.id.qib_search).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());

        // Builds SearchActivity from the captured intent, so the keyword reaches it exactly as the
        // click sent it.
        SearchActivity results = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        RecyclerView grid = results.findViewById(R.id.rv);
        // The keyword 风景 yields six fengjing pictures.
        waitUntil(() -> allOf(rows(grid), "fengjing", 6));
        clickRow(grid, 4);
        // Read right after the click, so the preview must be started without waiting on the
        // looper.
        Intent preview = shadowOf(results).getNextStartedActivity();
        // The preview receives the tapped row's own content path.
        assertEquals(rows(grid).get(4).getContent(), preview.getStringExtra(ImagePreviewActivity.EXTRA_IMAGE));
    }
}
