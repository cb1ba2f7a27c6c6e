// Stand-in for an obfuscated AndroidX Parcelable.Creator class; ViewState's reads back only an empty state.
package androidx.appcompat.widget;

import android.os.Parcel;
import android.os.Parcelable;

import state.ViewState;

public final class o3_2 implements Parcelable.ClassLoaderCreator<ViewState> {
    public o3_2(int which) {
    }

    @Override
    public ViewState createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    /** Only EMPTY_STATE is written without a subclass of its own, so its null super state is all there is. */
    @Override
    public ViewState createFromParcel(Parcel in, ClassLoader loader) {
        if (in.readParcelable(loader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return ViewState.EMPTY_STATE;
    }

    @Override
    public ViewState[] newArray(int size) {
        return new ViewState[size];
    }
}
