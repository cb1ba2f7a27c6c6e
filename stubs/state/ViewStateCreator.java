// Stand-in for ViewState's Parcelable.Creator: it reads back only an empty state.
package state;

import android.os.Parcel;
import android.os.Parcelable;

public final class ViewStateCreator implements Parcelable.ClassLoaderCreator<ViewState> {
    public ViewStateCreator(int which) {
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
