/*
 * Formats the current time and checks text against a word list that is read once from an asset and
 * then cached for every later check.
 */
package com.elbeto.dvzc.jkchy.util;

import com.elbeto.dvzc.jkchy.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommonUtil {
    /** Word list shipped with the app, one word a line. */
    private static final String WORDS_ASSET = "sensitive_words.txt";
    /**
     * Filled lazily by words(); it stays null until the asset has loaded.
     */
    private static List<String> words;

    /** The current time in the given SimpleDateFormat pattern. */
    public static String getCurrentTime(String pattern) {
        // A new formatter is built on each call, so no SimpleDateFormat is shared between threads.
        // An invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** True when the text contains any word of the list (case-insensitive). */
    public static boolean hasSensitiveWord(String text) {
        String lower = text.toLowerCase();
        for (String word : words()) {
            // This is a plain substring test: the list word "ab" matches the text "CABIN" once it
            // is lowered.
            if (lower.contains(word)) return true;
        }
        return false;
    }

    private static synchronized List<String> words() {
        if (words == null) {
            List<String> list = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    App.getContext().getAssets().open(WORDS_ASSET), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim().toLowerCase();
                    // Entries are trimmed and lowered to match the lowered text. Blank lines and
                    // lines starting with # are skipped.
                    if (!line.isEmpty() && !line.startsWith("#")) list.add(line);
                }
            } catch (IOException e) {
                // words stays null after a failure, so the next call tries the asset again.
                throw new IllegalStateException("missing asset " + WORDS_ASSET, e);
            }
            words = list;
        }
        return words;
    }
}
