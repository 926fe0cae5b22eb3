/*
 * Holds one word with its phone and speech strings plus three lists (exam types, wfs name-value
 * pairs, translations) that stay null until first filled. Each add method creates its list on
 * first use and then appends, while each list setter swaps in the caller's list, so later adds
 * append to that same object.
 */
package tech.zallavex.studyplayer.domain.vocabulary;

import java.util.ArrayList;
import java.util.List;

import tech.zallavex.studyplayer.domain.NameValuePair;

public class Vocabulary {
    private String word;
    private String usPhone;
    private String ukPhone;
    private String usSpeech;
    private String ukSpeech;
    private List<String> examTypes;
    private List<NameValuePair> wfs;
    private List<Translation> translations;

    public Vocabulary(String word) {
        this.word = word;
    }

    /**
     * A null list, whether never set or set to null, is replaced by a fresh ArrayList before
     * appending; duplicates are kept.
     */
    public void addExamType(String examType){
        if(examTypes == null){
            examTypes = new ArrayList<>();
        }
        examTypes.add(examType);
    }

    public void addTranslation(Translation translation){
        if(translations == null){
            translations = new ArrayList<>();
        }
        translations.add(translation);
    }

    public void addWf(NameValuePair nameValuePair){
        if(wfs == null){
            wfs = new ArrayList<>();
        }
        wfs.add(nameValuePair);
    }

    /**
     * Returns null, not an empty list, when no exam type was ever added or set, so callers must
     * check before iterating.
     */
    public List<String> getExamTypes() {
        return examTypes;
    }

    public List<Translation> getTranslations() {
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

    public List<NameValuePair> getWfs() {
        return wfs;
    }

    public String getWord() {
        return word;
    }

    /**
     * Stores the given reference rather than a copy, so addExamType and the caller then change one
     * shared list.
     */
    public void setExamTypes(List<String> examTypes) {
        this.examTypes = examTypes;
    }

    public void setTranslations(List<Translation> translations) {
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

    public void setWfs(List<NameValuePair> wfs) {
        this.wfs = wfs;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
