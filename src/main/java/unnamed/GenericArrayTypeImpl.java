/*
 * Serializable GenericArrayType whose component type is canonicalized on construction, with kind
 * choosing between the Result and TypeSupport helpers for canonicalizing, comparing and printing.
 * Equality accepts any GenericArrayType implementation, not only this class.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {

    public final Type componentType;
    public final int kind;

    public GenericArrayTypeImpl(int kind, Type componentType) {
        this.kind = kind;
        switch(kind) {
            case 1:
                // Kind 1 rejects a null component type with NullPointerException before
                // canonicalizing; other kinds pass it straight to TypeSupport.
                this.componentType = Result.canonicalize(
                        Objects.requireNonNull(componentType)
                );
                break;
            default:
                this.componentType = TypeSupport.canonicalize(componentType);
                break;
        }
    }

    @Override
    public final boolean equals(Object o) {

        switch(kind) {
            case 0:
                return o instanceof GenericArrayType
                        && TypeSupport.genericArrayEquals(this, (GenericArrayType) o);
            default:
                return o instanceof GenericArrayType
                        && Result.genericArrayEquals(this, (GenericArrayType) o);
        }

    }

    /**
     * Both branches hash only the component type, so arrays with equal component types hash alike
     * whichever helper compares them.
     */
    @Override
    public final int hashCode() {

        switch(kind) {

            case 0:
                return componentType.hashCode();
            default:
                return componentType.hashCode();

        }

    }

    /**
     * Appends "[]" to the helper's rendering of the component, so a component rendered as X gives
     * X[].
     */
    @Override
    public final String toString() {

        switch(kind) {

            case 0:
                return TypeSupport.typeToString(componentType) + "[]";
            default:
                return Result.typeToString(componentType) + "[]";

        }
    }

    @Override
    public final Type getGenericComponentType() {

        switch(kind) {

            case 0:
                return componentType;
            default:
                return componentType;
        }
    }
}
