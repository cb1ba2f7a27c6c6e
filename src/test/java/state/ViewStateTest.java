/*
 * Round-trips a ViewState subclass through a Parcel. A Bundle super state comes back with its
 * contents, EMPTY_STATE comes back as the same instance, and a null super state is refused at
 * construction.
 */
package state;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewStateTest {
    static final class SavedState extends ViewState {
        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            // The class loader lets the parcelled super state, such as the Bundle, be recreated.
            super(in, SavedState.class.getClassLoader());
        }
    }

    private static Parcel written(Parcelable superState) {
        Parcel parcel = Parcel.obtain();
        new SavedState(superState).writeToParcel(parcel, 0);
        // Rewind so that the reading constructor starts at what writeToParcel wrote.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void parcelRoundTrip() {
        Bundle inner = new Bundle();
        inner.putString("key", "value");
        assertEquals("value", ((Bundle) new SavedState(written(inner)).superState).getString("key"));
        assertSame(ViewState.EMPTY_STATE, new SavedState(written(ViewState.EMPTY_STATE)).superState);

        assertThrows(IllegalArgumentException.class, () -> new SavedState((Parcelable) null));
    }
}
