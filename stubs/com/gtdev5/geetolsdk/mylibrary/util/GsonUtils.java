// Stand-in for the app-backend SDK (com.gtdev5 geetolsdk): Gson helper.
package com.gtdev5.geetolsdk.mylibrary.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    /** Null for missing or malformed JSON. */
    public static <T> List<T> getFromList(String json, Class<T> clazz) {
        try {
            List<T> list = new ArrayList<>();
            Gson gson = new Gson();
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(gson.fromJson(e, clazz));
            }
            return list;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
