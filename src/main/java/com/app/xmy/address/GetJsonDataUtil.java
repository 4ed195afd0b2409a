/*
 * Reads an asset file line by line into one String, for callers that parse it as JSON.
 */
package com.app.xmy.address;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a file of the app's assets into a String.
 */
public class GetJsonDataUtil {

    /**
     * Returns the UTF-8 text of assets/fileName; on a read error, what was read so far (usually "").
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        // try-with-resources closes the reader and the asset stream both on success and on
        // IOException.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks and none are added back, so "a" and "b" on two lines
                // come back as "ab".
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
