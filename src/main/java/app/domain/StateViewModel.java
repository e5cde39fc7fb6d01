/*
 * Holds several observable Boolean flags, all starting false, plus an integer count starting at 0.
 */
package app.domain;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class StateViewModel extends ViewModel {
    /**
     * Static, so it is shared by every instance; it is not written anywhere in this class.
     */
    public static int launchCount;
    public final MutableLiveData<Boolean> enabled;
    public final MutableLiveData<Boolean> loading;
    public final MutableLiveData<Boolean> loading2;
    public final MutableLiveData<Boolean> visible;
    public final MutableLiveData<Integer> count;

    public StateViewModel() {
        new MutableLiveData<>(Integer.valueOf(3));
        Boolean initial = Boolean.FALSE;
        MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>(initial);
        this.loading = mutableLiveData;
        // loading and enabled point to the same LiveData, so a value set through either one is
        // seen by observers of both.
        this.enabled = mutableLiveData;
        this.visible = new MutableLiveData<>(initial);
        this.loading2 = new MutableLiveData<>(initial);
        this.count = new MutableLiveData<>(Integer.valueOf(0));
        // setValue must be called on the main thread, so this ViewModel has to be constructed
        // there. The values match the initial ones, so observers still see false.
        this.enabled.setValue(initial);
        this.visible.setValue(initial);
    }
}
