/*
 * Parcelable wrapper whose writing is delegated wholly to the held ResultReceiver, while reading
 * goes through the shared IndexedParcelableCreator built with 25.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

public final class ResultReceiverParcelable implements Parcelable {
    public static final Parcelable.Creator<ResultReceiverParcelable> CREATOR = new IndexedParcelableCreator(25);
    public ResultReceiver receiver;

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // receiver must be set before parceling; a null receiver throws NullPointerException here.
        this.receiver.writeToParcel(parcel, i);
    }
}
