/*
 * A tree node built from a tag key and a property dictionary, holding child elements, content
 * nodes and children in one list in insertion order. create returns a SpecialElement for the
 * SPECIAL tag and a plain Element for any other tag. Label, title, URL, description and index are
 * read from the properties, giving null, or -1 for the index, when there are none.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Element {

    private final String tag;
    private final PropertyDictionary properties;
    private final List<Object> contents;

    public Element(DictionaryKey tag, PropertyDictionary properties) {
        // Only the key's name is kept, and a null key gives a null tag.
        this.tag = tag == null ? null : tag.name;
        this.properties = properties;
        this.contents = new ArrayList<>();
    }

    public static Element create(DictionaryKey tag, PropertyDictionary properties) {
        if (DictionaryKey.SPECIAL.equals(tag)) {
            return new SpecialElement(properties);
        }
        return new Element(tag, properties);
    }

    public void addElement(Element elem) {
        getContents().add(elem);
    }

    public void addNode(ContentNode node) {
        getContents().add(node);
    }

    public void addChild(ContentChild child) {
        getContents().add(child);
    }

    public String getLabel() {
        if (getProperties() == null) {
            return null;
        }
        return getProperties().lookupString(DictionaryKey.LABEL);
    }

    public String getTitle() {
        if (getProperties() == null) {
            return null;
        }
        return getProperties().lookupString(DictionaryKey.TITLE);
    }

    /**
     * Returns the live list, so changes made through it show up in this element.
     */
    public List<Object> getContents() {
        return contents;
    }

    public String getUrl() {
        if (getProperties() == null) {
            return null;
        }
        return getProperties().lookupString(DictionaryKey.URL);
    }

    public String getDescription() {
        if (getProperties() == null) {
            return null;
        }
        return getProperties().getString(DictionaryKey.DESCRIPTION);
    }

    public int getIndex() {
        if (getProperties() == null) {
            return -1;
        }
        // -1 is passed as the fallback, matching the result when there are no properties.
        return getProperties().getInt(DictionaryKey.INDEX, null, -1);
    }

    public PropertyDictionary getProperties() {
        return properties;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public String toString() {
        return "tag=" + tag +
            ", properties=" + properties +
            ", contents=" + contents;
    }
}
