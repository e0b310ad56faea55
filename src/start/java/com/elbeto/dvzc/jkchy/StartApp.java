/*
 * Starts the policy, font, OCR and media servers and publishes their addresses as system
 * properties, then builds MainActivity so that it is created after them. For each tab it selects
 * the tab, pumps the main looper for about two seconds, draws the decor view into a bitmap saved
 * as tab<i>.png under the screens directory, and prints the visible texts. The screens and
 * policy.port properties override the output folder and the policy port.
 */
package com.elbeto.dvzc.jkchy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import nwh.cpcsyp.mjowyh.R;

/**
 * The start command (see README): runs MainActivity under Robolectric with the stubs/ servers on
 * this machine, selects each tab, saves a screenshot of it and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // policy.baseUrl is built from the same port that is handed to PolicyServer, so the two
        // agree.
        int port = Integer.parseInt(System.getProperty("policy.port", "8092"));
        System.setProperty("policy.baseUrl", "http://localhost:" + port + "/");
        new policyserver.PolicyServer(new File("src/main/assets"), port).start();
        // The font and OCR addresses are read back from the started servers, which were given port
        // 0, instead of being built from a fixed number.
        fontserver.FontFolderServer fonts = new fontserver.FontFolderServer(fontserver.FontFolderServer.sampleFolder(), 0).start();
        System.setProperty("font.baseUrl", fonts.baseUrl());
        System.setProperty("ocr.baseUrl", "http://localhost:" + ocr.OcrServer.start(0).port() + "/");
        new mediaserver.MediaServer(mediaserver.MediaServer.sampleFolder(), mediaserver.MediaServer.PORT).start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File dir = new File(System.getProperty("screens", "target/screens"));
        dir.mkdirs();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            // Twenty rounds of a 100 ms sleep plus idling the main looper come to about 2 s per
            // tab.
            for (int wait = 0; wait < 20; wait++) {
                // Lets background loads (lists, pictures) post their results.
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, "tab" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("Tab " + i + " (" + png.getAbsolutePath() + "): " + texts);
        }
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE is skipped with its
     * whole subtree, and only non-empty texts are kept, including those of TextView subclasses.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
