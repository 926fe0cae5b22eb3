package tech.zallavex.studyplayer.domain;

/**
 * A word form: its name (e.g. past tense) and the form itself. Kept in t_vocabulary.wfs as JSON
 * by Gson, so the field names are the JSON keys.
 */
public class NameValuePair {
    private String name;
    private String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
