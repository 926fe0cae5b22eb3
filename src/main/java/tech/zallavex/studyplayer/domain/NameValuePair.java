package tech.zallavex.studyplayer.domain;

/**
 * One word form from the dictionary, e.g. name "复数" and value "words". Stored as JSON with the
 * keys name and value.
 */
public class NameValuePair {
    private final String name;
    private final String value;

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
