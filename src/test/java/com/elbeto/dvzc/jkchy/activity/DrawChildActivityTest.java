/*
 * Opens DrawChildActivity on a 200x200 white PNG written to the cache directory and passed as the
 * path extra, then draws one horizontal stroke with real touch events. One test checks the result
 * bitmap through draw, undo and redo; the other checks that saving inserts into MediaStore, adds a
 * DrawLocalFileBean row, shows a toast and finishes.
 */
package com.elbeto.dvzc.jkchy.activity;

import static com.elbeto.dvzc.jkchy.activity.NotesTestUtil.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.*;
import android.graphics.*;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import com.elbeto.dvzc.jkchy.entity.*;
import com.elbeto.dvzc.jkchy.view.DrawBoardView;
import java.io.*;
import nwh.cpcsyp.mjowyh.R;
import org.junit.*;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawChildActivityTest {

    private DrawChildActivity open() throws Exception {
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("path", file.getPath());
        DrawChildActivity a = Robolectric.buildActivity(DrawChildActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private void stroke(DrawBoardView v) {
        float y = v.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Sends down, move and up at 30%, 50% and 70% of the width on the middle row; in line mode
        // this draws from 0.3 to 0.7 of the width.
        for (int i = 0; i < 3; i++) {
            long t = SystemClock.uptimeMillis();
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], v.getWidth() * (0.3f + 0.2f * i), y, 0));
        }
    }

    @Test
    public void strokeChangesResultAndUndoRestoresIt() throws Exception {
        DrawChildActivity a = open();
        DrawBoardView board = a.findViewById(R.id.drawBoardView);
        a.findViewById(R.id.ivDrawMode).performClick();
        // Clicking ivDrawMode opens a popup, and its line item is expected to set drawMode 3.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ivLine).performClick();
        assertEquals(3, board.getDrawMode());
        Bitmap before = board.getResultBitmap();

        stroke(board);
        Bitmap drawn = board.getResultBitmap();
        assertFalse(drawn.sameAs(before));
        // The board centres the picture, so the middle of the view maps to picture pixel
        // (100,100), which the stroke crosses.
        assertEquals(Color.RED, drawn.getPixel(100, 100));
        a.findViewById(R.id.ivUndo).performClick();
        // sameAs compares pixels, so undo must restore the untouched picture exactly and redo must
        // restore the drawn one.
        assertTrue(board.getResultBitmap().sameAs(before));
        a.findViewById(R.id.ivRedo).performClick();
        assertTrue(board.getResultBitmap().sameAs(drawn));
    }

    @Test
    public void saveWritesMediaStoreAndRow() throws Exception {
        DrawChildActivity a = open();
        stroke(a.findViewById(R.id.drawBoardView));
        a.findViewById(R.id.ivSave).performClick();
        // Waits until the activity is finishing before reading the toast and the inserts.
        NotesTestUtil.await(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(a.getContentResolver()).getInsertStatements().get(0).getUri());
        assertEquals(1, LitePal.findAll(DrawLocalFileBean.class).size());
    }
}
