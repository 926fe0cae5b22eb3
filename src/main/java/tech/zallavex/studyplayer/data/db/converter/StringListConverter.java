/*
 * Converts a string list to and from a JSON array string with Gson so it fits in one column. A
 * null list is stored as null, while a blank string reads back as an immutable empty list.
 */
package tech.zallavex.studyplayer.data.db.converter;

import java.util.Collections;
import java.util.List;

import tech.zallavex.studyplayer.utils.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 列表以JSON字符串保存到db
 */

public class StringListConverter {

    public String fromList(List<String> list) {
        if (list == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(list, new TypeToken<List<String>>() {
        }.getType());
    }

    public List<String> toList(String str) {
        if (StringUtil.isBlank(str)) {
            return Collections.emptyList();
        }
        Gson gson = new Gson();
        return gson.fromJson(str, new TypeToken<List<String>>() {
        }.getType());
    }

}
