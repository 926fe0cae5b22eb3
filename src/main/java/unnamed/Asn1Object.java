/*
 * Abstract base for ASN.1 objects that encode themselves, report their encoded length, parse from
 * bytes and compare by primitive content. Subclasses supply encoding, hashing, content matching
 * and the constructed flag, while equals and isEqualTo stay final and both route through
 * matchesPrimitive.
 */
package unnamed;

import java.io.IOException;

public abstract class Asn1Object extends org.bouncycastle.asn1.a {
    public abstract void encode(Asn1OutputStream out, boolean flag) throws IOException;

    public abstract int encodedLength(boolean flag);

    /**
     * Reads exactly one object; leftover bytes raise IOException, while a ClassCastException
     * during reading is reported and returns null.
     */
    public static Asn1Object fromBytes(byte[] encoding) throws IOException {
        Asn1Object result;
        Asn1InputStream aIn = new Asn1InputStream(encoding);
        try {
            result = aIn.readObject();
            if (aIn.available() != 0) {
                throw new IOException("Extra data detected in stream");
            }
            return result;
        } catch (ClassCastException e) {
            ErrorLogger.report("cannot recognise object in stream");
            return null;
        }
    }

    @Override
    public final Asn1Object b() {
        return this;
    }

    public Asn1Object toDERObject() {
        return this;
    }

    public Asn1Object toDLObject() {
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        // Any Equatable counts if its toPrimitive form matches, so objects of other classes can
        // compare equal.
        return this == o || (o instanceof Equatable && matchesPrimitive(((Equatable) o).toPrimitive()));
    }

    @Override
    public abstract int hashCode();

    /**
     * Unlike equals, o goes straight to matchesPrimitive without a type check.
     */
    public final boolean isEqualTo(Asn1Object o) {
        return this == o || matchesPrimitive(o);
    }

    public abstract boolean matchesPrimitive(Asn1Object asn1Object);

    public abstract boolean isConstructed();
}
