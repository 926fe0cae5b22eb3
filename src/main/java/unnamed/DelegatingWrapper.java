/*
 * A DictionaryWrapper over a PropertyDictionary that adds nothing of its own.
 */
package unnamed;

public final class DelegatingWrapper extends DictionaryWrapper {
    public DelegatingWrapper(PropertyDictionary attrs) {
        super(attrs);
    }
}
