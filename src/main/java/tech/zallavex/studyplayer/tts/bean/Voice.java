package tech.zallavex.studyplayer.tts.bean;

/**
 * One entry of a voice list: JsonUtil.parseArray reads a JSON array of these. The keys follow the
 * speech services' voice lists ("Name", "ShortName", "Gender", "Locale").
 */
public class Voice {
    private String Name;
    private String ShortName;
    private String Gender;
    private String Locale;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getLocale() {
        return Locale;
    }

    public void setLocale(String locale) {
        Locale = locale;
    }
}
