/*
 * Saved view state that adds a rating float after the base state in the parcel. writeToParcel
 * writes it last, and SavedStateCreator reads it after the base constructor has consumed its part,
 * so the two orders must match.
 */
package translate.all.language.translator.cameratranslator.views.ratingbar;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    public float rating;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeFloat(this.rating);
    }

    public SavedState(Parcel parcel) {
        // Does not read rating itself; the creator reads it right after this returns.
        super(parcel);
    }

    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
