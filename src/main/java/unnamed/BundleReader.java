package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.Arrays;

public final class BundleReader extends ValueReader {
    public final Bundle bundle;
    public final BundleFormat source;
    public String currentKey;
    public final SerializerRegistry valueType;
    public int keyIndex;

    public BundleReader(Bundle b, BundleFormat bundleFormat) {
        super(0);
        this.bundle = b;
        this.source = bundleFormat;
        this.currentKey = "";
        this.valueType = bundleFormat.registry;
    }

    @Override
    public final SerializerRegistry getDataType() {
        return this.valueType;
    }

    @Override
    public final ValueReader nestedReader(StructureDescriptor key) {
        if (Equality.areEqual(this.currentKey, "")) {
            return this;
        } else {
            Bundle bFromBundle = BundleHelpers.requireBundle(this.bundle, this.currentKey);
            return new BundleReader(bFromBundle, this.source);
        }
    }

    // A value equal to the first default is only real if a second, different default is not returned.
    @Override
    public final boolean nextBoolean() {
        String key = this.currentKey;
        key.getClass();
        boolean value = this.bundle.getBoolean(key, false);
        if (!value && this.bundle.getBoolean(key, true)) {
            BundleErrors.keyNotFound(key);
            throw null;
        } else {
            return value;
        }
    }

    @Override
    public final char nextChar() {
        String key = this.currentKey;
        key.getClass();
        char value = this.bundle.getChar(key, '\u0000');
        if (value == '\u0000' && this.bundle.getChar(key, '\uffff') == '\uffff') {
            BundleErrors.keyNotFound(key);
            throw null;
        } else {
            return value;
        }
    }

    @Override
    public final double nextDouble() {
        String key = this.currentKey;
        key.getClass();
        double value = this.bundle.getDouble(key, Double.MIN_VALUE);
        if (value == Double.MIN_VALUE && this.bundle.getDouble(key, Double.MAX_VALUE) == Double.MAX_VALUE) {
            BundleErrors.keyNotFound(key);
            throw null;
        } else {
            return value;
        }
    }

    @Override
    public final int findKeyIndex(StructureDescriptor key) {
        int limit;
        if (!Equality.areEqual(key.getKind(), StructureKinds.LIST) && !Equality.areEqual(key.getKind(), StructureKinds.MAP)) {
            limit = key.getElementsCount();
        } else {
            limit = this.bundle.size();
        }

        // skip optional elements that the bundle does not hold
        while (this.keyIndex < limit && key.isElementOptional(this.keyIndex)) {
            String temp = key.getElementName(this.keyIndex);
            temp.getClass();
            if (this.bundle.containsKey(temp)) {
                break;
            }

            ++this.keyIndex;
        }

        if (this.keyIndex < limit) {
            this.currentKey = key.getElementName(this.keyIndex);
            return this.keyIndex++;
        }
        return -1;
    }

    @Override
    public final float nextFloat() {
        String key = this.currentKey;
        key.getClass();
        float value = this.bundle.getFloat(key, Float.MIN_VALUE);
        if (value == Float.MIN_VALUE && this.bundle.getFloat(key, Float.MAX_VALUE) == Float.MAX_VALUE) {
            BundleErrors.keyNotFound(key);
            throw null;
        } else {
            return value;
        }
    }

    @Override
    public final int nextInt() {
        return BundleHelpers.requireInt(this.bundle, this.currentKey);
    }

    @Override
    public final long nextLong() {
        String key = this.currentKey;
        key.getClass();
        long value = this.bundle.getLong(key, Long.MIN_VALUE);
        if (value == Long.MIN_VALUE && this.bundle.getLong(key, Long.MAX_VALUE) == Long.MAX_VALUE) {
            BundleErrors.keyNotFound(key);
            throw null;
        } else {
            return value;
        }
    }

    @Override
    public final boolean hasValue() {
        String key = this.currentKey;
        key.getClass();
        return !this.bundle.containsKey(key) || this.bundle.get(key) != null;
    }

    @Override
    public final Object readObject(ValueDeserializer decoder) {
        Object lDecoded = null;
        StructureDescriptor key = decoder.getDescriptor();
        if (Equality.areEqual(key, PlatformDescriptors.CHAR_SEQUENCE)) {
            lDecoded = CharSequenceReader.read(this);
        } else if (Equality.areEqual(key, PlatformDescriptors.PARCELABLE)) {
            lDecoded = ParcelableReader.INSTANCE.deserialize(this);
        } else if (Equality.areEqual(key, PlatformDescriptors.SERIALIZABLE)) {
            lDecoded = SerializableReader.INSTANCE.deserialize(this);
        } else if (Equality.areEqual(key, PlatformDescriptors.BINDER)) {
            lDecoded = BinderReader.read(this);
        } else if (!Equality.areEqual(key, PlatformDescriptors.CHAR_SEQUENCE_ARRAY) && !Equality.areEqual(key, PlatformDescriptors.POLYMORPHIC_CHAR_SEQUENCE_ARRAY)) {
            if (!Equality.areEqual(key, PlatformDescriptors.CHAR_SEQUENCE_LIST) && !Equality.areEqual(key, PlatformDescriptors.POLYMORPHIC_CHAR_SEQUENCE_LIST)) {
                if (Equality.areEqual(key, PlatformDescriptors.TYPED_PARCELABLE_ARRAY)) {
                    Parcelable[] tempRead = ParcelableArrayReader.read(this);
                    // the element class is taken from a sample value of the deserializer
                    Object sample = decoder.deserialize(SampleDecoder.INSTANCE);
                    ClassRef elementType = ClassRefs.of(sample.getClass());
                    lDecoded = Arrays.copyOf(tempRead, tempRead.length, ArrayTypes.arrayClassOf(elementType));
                } else if (Equality.areEqual(key, PlatformDescriptors.PARCELABLE_ARRAY)) {
                    lDecoded = ParcelableArrayReader.read(this);
                } else if (!Equality.areEqual(key, PlatformDescriptors.PARCELABLE_LIST) && !Equality.areEqual(key, PlatformDescriptors.POLYMORPHIC_PARCELABLE_LIST)) {
                    if (!Equality.areEqual(key, PlatformDescriptors.SPARSE_PARCELABLE_ARRAY) && !Equality.areEqual(key, PlatformDescriptors.POLYMORPHIC_SPARSE_PARCELABLE_ARRAY) && !Equality.areEqual(key, PlatformDescriptors.NULLABLE_SPARSE_PARCELABLE_ARRAY)) {
                        lDecoded = null;
                    } else {
                        lDecoded = SparseParcelableArrayReader.INSTANCE.deserialize(this);
                    }
                } else {
                    lDecoded = ParcelableListReader.INSTANCE.deserialize(this);
                }
            } else {
                lDecoded = CharSequenceListReader.INSTANCE.deserialize(this);
            }
        } else {
            lDecoded = CharSequenceArrayReader.read(this);
        }
        if (lDecoded == null) {
            key = decoder.getDescriptor();
            if (Equality.areEqual(key, ArrayDescriptors.INT_LIST)) {
                String tempKey = this.currentKey;
                tempKey.getClass();
                lDecoded = this.bundle.getIntegerArrayList(tempKey);
                if (lDecoded == null) {
                    BundleErrors.keyNotFound(tempKey);
                    throw null;
                }
            } else if (Equality.areEqual(key, ArrayDescriptors.STRING_LIST)) {
                String tempKey = this.currentKey;
                tempKey.getClass();
                lDecoded = this.bundle.getStringArrayList(tempKey);
                if (lDecoded == null) {
                    BundleErrors.keyNotFound(tempKey);
                    throw null;
                }
            } else if (Equality.areEqual(key, ArrayDescriptors.BOOLEAN_ARRAY)) {
                String tempKey = this.currentKey;
                tempKey.getClass();
                lDecoded = this.bundle.getBooleanArray(tempKey);
                if (lDecoded == null) {
                    BundleErrors.keyNotFound(tempKey);
                    throw null;
                }
            } else if (Equality.areEqual(key, ArrayDescriptors.CHAR_ARRAY)) {
                String tempKey = this.currentKey;
                tempKey.getClass();
                lDecoded = this.bundle.getCharArray(tempKey);
                if (lDecoded == null) {
                    BundleErrors.keyNotFound(tempKey);
                    throw null;
                }
            } else if (Equality.areEqual(key, ArrayDescriptors.DOUBLE_ARRAY)) {
                String tempKey = this.currentKey;
                tempKey.getClass();
                lDecoded = this.bundle.getDoubleArray(tempKey);
                if (lDecoded == null) {
                    BundleErrors.keyNotFound(tempKey);
                    throw null;
                }
            } else if (Equality.areEqual(key, ArrayDescriptors.FLOAT_ARRAY)) {
                String tempKey = this.currentKey;
                tempKey.getClass();
                lDecoded = this.bundle.getFloatArray(tempKey);
                if (lDecoded == null) {
                    BundleErrors.keyNotFound(tempKey);
                    throw null;
                }
            } else if (Equality.areEqual(key, ArrayDescriptors.INT_ARRAY)) {
                String tempKey = this.currentKey;
                tempKey.getClass();
                lDecoded = this.bundle.getIntArray(tempKey);
                if (lDecoded == null) {
                    BundleErrors.keyNotFound(tempKey);
                    throw null;
                }
            } else if (Equality.areEqual(key, ArrayDescriptors.LONG_ARRAY)) {
                String tempKey = this.currentKey;
                tempKey.getClass();
                lDecoded = this.bundle.getLongArray(tempKey);
                if (lDecoded == null) {
                    BundleErrors.keyNotFound(tempKey);
                    throw null;
                }
            } else if (Equality.areEqual(key, ArrayDescriptors.STRING_ARRAY)) {
                String tempKey = this.currentKey;
                tempKey.getClass();
                lDecoded = this.bundle.getStringArray(tempKey);
                if (lDecoded == null) {
                    BundleErrors.keyNotFound(tempKey);
                    throw null;
                }
            }
        }
        return lDecoded != null ? lDecoded : decoder.deserialize(this);
    }

    @Override
    public final String nextString() {
        String tempKey = this.currentKey;
        tempKey.getClass();
        String value = this.bundle.getString(tempKey);
        if (value == null) {
            BundleErrors.keyNotFound(tempKey);
            throw null;
        } else {
            return value;
        }
    }
}
