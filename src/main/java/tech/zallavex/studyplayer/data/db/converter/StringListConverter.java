package tech.zallavex.studyplayer.data.db.converter;

import java.util.Collections;
import java.util.List;

import tech.zallavex.studyplayer.utils.StringUtil;

import unnamed.pc1;
import unnamed.tg4;

/**
 * 列表以JSON字符串保存到db
 */

public class StringListConverter {

    /**
     * A null list is kept as null, not turned into an empty JSON array.
     */
    public String fromList(List<String> list) {
        if (list == null) {
            return null;
        }
        pc1 gson = new pc1();
        return gson.k(list, new tg4<List<String>>() {
        }.getType());
    }

    /**
     * A blank or null string gives an empty list that cannot be modified. So a stored null comes
     * back as empty, not null.
     */
    public List<String> toList(String str) {
        if (StringUtil.isBlank(str)) {
            return Collections.emptyList();
        }
        pc1 gson = new pc1();
        return gson.e(str, new tg4<List<String>>() {
        }.getType());
    }

}
