/*
 * Database form of a vocabulary entry: plain fields with accessors, plus from and toVocabulary to
 * convert to and from the domain Vocabulary. The word, phone, speech and exam type fields are
 * copied as they are. Translations and wfs are held as JSON strings, which Gson writes and parses.
 * A round trip can therefore turn an empty translations or wfs list into a null field, and then
 * into a list left unset on the domain side.
 */
package tech.zallavex.studyplayer.data.db;

import java.util.List;

import tech.zallavex.studyplayer.domain.NameValuePair;
import tech.zallavex.studyplayer.domain.vocabulary.Translation;
import tech.zallavex.studyplayer.domain.vocabulary.Vocabulary;
import tech.zallavex.studyplayer.utils.CollectionUtil;
import tech.zallavex.studyplayer.utils.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class VocabularyEntity {

    /**
     * from leaves this at 0, and the insert SQL turns 0 into NULL so that the database assigns the
     * id.
     */
    private int id;

    private String word;

    private String usPhone;

    private String ukPhone;

    private String usSpeech;

    private String ukSpeech;

    private List<String> examTypes;

    /**
     * JSON array of Translation objects, or null when none were stored.
     */
    private String translations;

    private String wfs;

    /**
     * Builds a new, unsaved entity without setting its id. When CollectionUtil.isNotEmpty is false
     * for translations or wfs, that field stays null rather than holding a JSON array.
     */
    public static VocabularyEntity from(Vocabulary vocabulary) {
        Gson gson = new Gson();
        VocabularyEntity vocabularyEntity = new VocabularyEntity();
        vocabularyEntity.setWord(vocabulary.getWord());
        vocabularyEntity.setUsPhone(vocabulary.getUsPhone());
        vocabularyEntity.setUkPhone(vocabulary.getUkPhone());
        vocabularyEntity.setUsSpeech(vocabulary.getUsSpeech());
        vocabularyEntity.setUkSpeech(vocabulary.getUkSpeech());
        vocabularyEntity.setExamTypes(vocabulary.getExamTypes());
        if (CollectionUtil.isNotEmpty(vocabulary.getTranslations())) {
            vocabularyEntity.setTranslations(gson.toJson(vocabulary.getTranslations()));
        }
        if (CollectionUtil.isNotEmpty(vocabulary.getWfs())) {
            vocabularyEntity.setWfs(gson.toJson(vocabulary.getWfs()));
        }
        return vocabularyEntity;
    }

    public List<String> getExamTypes() {
        return examTypes;
    }

    public int getId() {
        return id;
    }

    public String getTranslations() {
        return translations;
    }

    public String getUkPhone() {
        return ukPhone;
    }

    public String getUkSpeech() {
        return ukSpeech;
    }

    public String getUsPhone() {
        return usPhone;
    }

    public String getUsSpeech() {
        return usSpeech;
    }

    public String getWfs() {
        return wfs;
    }

    public String getWord() {
        return word;
    }

    public void setExamTypes(List<String> examTypes) {
        this.examTypes = examTypes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTranslations(String translations) {
        this.translations = translations;
    }

    public void setUkPhone(String ukPhone) {
        this.ukPhone = ukPhone;
    }

    public void setUkSpeech(String ukSpeech) {
        this.ukSpeech = ukSpeech;
    }

    public void setUsPhone(String usPhone) {
        this.usPhone = usPhone;
    }

    public void setUsSpeech(String usSpeech) {
        this.usSpeech = usSpeech;
    }

    public void setWfs(String wfs) {
        this.wfs = wfs;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * database entity model convert business model
     * @return business model
     */
    public Vocabulary toVocabulary() {
        // Ignores id. When StringUtil.isNotBlank is false for a JSON field, parsing is skipped and
        // that list keeps whatever value the Vocabulary constructor gave it.
        Gson gson = new Gson();
        Vocabulary vocabulary = new Vocabulary(this.word);
        vocabulary.setWord(word);
        vocabulary.setUsPhone(usPhone);
        vocabulary.setUkPhone(ukPhone);
        vocabulary.setUsSpeech(usSpeech);
        vocabulary.setUkSpeech(ukSpeech);
        vocabulary.setExamTypes(examTypes);
        if (StringUtil.isNotBlank(translations)) {
            // The TypeToken supplies the generic element type, which Gson needs in order to build
            // Translation elements instead of generic maps.
            vocabulary.setTranslations((List) gson.fromJson(translations, new TypeToken<List<Translation>>() {
            }.getType()));
        }
        if (StringUtil.isNotBlank(wfs)) {
            vocabulary.setWfs((List) gson.fromJson(wfs, new TypeToken<List<NameValuePair>>() {
            }.getType()));
        }
        return vocabulary;
    }
}
