/*
 * Rebuilds SavedState from a Parcel: the base constructor reads the superclass state, then the
 * rating is read in the order it was written.
 */
package translate.all.language.translator.cameratranslator.views.ratingbar;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        SavedState savedState = new SavedState(parcel);
        savedState.rating = parcel.readFloat();
        return savedState;
    }

    @Override
    public final Object[] newArray(int i) {
        return new SavedState[i];
    }
}
