/*
 * Parcelable base for saved view state that carries the parent's saved state and uses EMPTY_STATE
 * as a marker for an absent parent. The public constructor turns EMPTY_STATE into null, while the
 * parcel constructor turns a null read back into EMPTY_STATE.
 */
package state;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ViewState implements Parcelable
{
  public final Parcelable superState;
  
  public static final EmptyState EMPTY_STATE = new EmptyState();
  @Override
  public final int describeContents() { return 0; }
  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeParcelable(this.superState, flags);
  }
  
  public static final Parcelable.Creator<ViewState> CREATOR = new ViewStateCreator(3);
  
  public ViewState(Parcelable superState) {
    if (superState == null) {
        throw new IllegalArgumentException("superState must not be null");
    }
    this.superState = superState != EMPTY_STATE ? superState : null;
  }
  
  public ViewState()
  {
    superState = null;
  }
  
  public ViewState(Parcel in, ClassLoader loader)
  {
    Parcelable superState = in.readParcelable(loader);
    this.superState = (superState != null ? superState : EMPTY_STATE);
  }
}
