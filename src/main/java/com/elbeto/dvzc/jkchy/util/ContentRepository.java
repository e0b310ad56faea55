package com.elbeto.dvzc.jkchy.util;

import com.elbeto.dvzc.jkchy.App;
import com.elbeto.dvzc.jkchy.entity.DataModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wallpapers from the asset wallpaper/wallpapers.json: an object of category name to its rows.
 */
public class ContentRepository {
    private static Map<String, List<DataModel>> categories;

    private static synchronized Map<String, List<DataModel>> all() {
        if (categories == null) {
            try (Reader in = new InputStreamReader(App.getContext().getAssets().open("wallpaper/wallpapers.json"), StandardCharsets.UTF_8)) {
                categories = new Gson().fromJson(in, new TypeToken<LinkedHashMap<String, List<DataModel>>>() {
                }.getType());
            } catch (Exception e) {
                throw new IllegalStateException("wallpaper data missing", e);
            }
        }
        return categories;
    }

    /** The rows of one category; a new list each call. */
    public static List<DataModel> loadData(String category) {
        return new ArrayList<>(all().get(category));
    }

    /** The rows of every category whose name contains keyword. */
    public static List<DataModel> search(String keyword) {
        List<DataModel> found = new ArrayList<>();
        for (Map.Entry<String, List<DataModel>> e : all().entrySet()) {
            if (e.getKey().contains(keyword)) {
                found.addAll(e.getValue());
            }
        }
        return found;
    }
}
