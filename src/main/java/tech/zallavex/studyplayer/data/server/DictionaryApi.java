package tech.zallavex.studyplayer.data.server;

import java.util.Map;

import unnamed.fc3;
import unnamed.fr;
import unnamed.ka1;

public interface DictionaryApi {
    /**
     * The result is an untyped map, so callers must look up keys and cast values themselves.
     */
    @ka1("jsonapi")
    fr<Map<String, Object>> getWordTranslation(@fc3("q") String word);
}
