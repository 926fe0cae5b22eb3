/*
 * Sparse array of int keys to Parcelable values that writes itself to a Parcel as a count, a key
 * array and a value array, and rebuilds itself by reading those three in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class ParcelableSparseArray extends SparseArray implements Parcelable {
    public static final Parcelable.Creator<ParcelableSparseArray> CREATOR = new CreatorFactory(7);

    public ParcelableSparseArray() {
    }

    public ParcelableSparseArray(Parcel parcel, ClassLoader classLoader) {
        // The reads must follow the order used in writeToParcel (count, keys, values), or the data
        // is misread.
        int readInt = parcel.readInt();
        int[] iArr = new int[readInt];
        parcel.readIntArray(iArr);
        Parcelable[] readParcelableArray = parcel.readParcelableArray(classLoader);
        for (int i = 0; i < readInt; i++) {
            // Key i pairs with value i because writeToParcel filled both arrays by the same index.
            put(iArr[i], readParcelableArray[i]);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int size = size();
        int[] iArr = new int[size];
        Parcelable[] parcelableArr = new Parcelable[size];
        for (int i2 = 0; i2 < size; i2++) {
            iArr[i2] = keyAt(i2);
            // Throws ClassCastException if any stored value is not Parcelable.
            parcelableArr[i2] = (Parcelable) valueAt(i2);
        }
        parcel.writeInt(size);
        parcel.writeIntArray(iArr);
        parcel.writeParcelableArray(parcelableArr, i);
    }
}
