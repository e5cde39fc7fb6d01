/*
 * Holds one observable Boolean starting false; flag and flagData are the same LiveData instance.
 */
package app.domain;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class FlagViewModel extends ViewModel {
    public final MutableLiveData<Boolean> flag = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> flagData = flag;
}
