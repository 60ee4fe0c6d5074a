package com.melvatra.crosspromo;

import android.content.Context;

import com.android.crosspromote.model.App;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The promoted apps, from res/raw/crosspromo_apps.json.
 */
public final class CrossPromoLoader {
    /**
     * Each call reads and parses the resource again. Any failure, such as bad JSON, a missing
     * field or an empty file, is only logged, and the apps read up to that point are returned.
     */
    public static List<App> loadApps(Context context) {
        List<App> apps = new ArrayList<>();
        try (InputStream in = context.getResources().openRawResource(R.raw.crosspromo_apps);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONArray array = new JSONArray(scanner.next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                apps.add(new App(item.getString("package"), item.getString("title"),
                        item.getString("description"), item.getString("icon")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apps;
    }
}
