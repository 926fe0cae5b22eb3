/*
 * Empty subclass that fixes the TypeToken type argument to Object.
 */
package unnamed;

class TypedHolder extends TypeToken<Object> {
    TypedHolder() {
    }
}
