/*
 * Mutable pair of a type string and a chinese string, gathered by Vocabulary.addTranslation; the
 * setters return this so calls chain, e.g. new Translation(a, b).setType(c).
 */
package tech.zallavex.studyplayer.domain.vocabulary;

public class Translation {
    private String type;
    private String chinese;

    public Translation(String type, String chinese) {
        this.type = type;
        this.chinese = chinese;
    }

    public String getChinese() {
        return chinese;
    }

    public String getType() {
        return type;
    }

    public Translation setChinese(String chinese) {
        this.chinese = chinese;
        return this;
    }

    public Translation setType(String type) {
        this.type = type;
        return this;
    }
}
