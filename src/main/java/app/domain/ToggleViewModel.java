/*
 * Holds one observable Boolean starting false; toggle and toggleData are the same LiveData
 * instance.
 */
package app.domain;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ToggleViewModel extends ViewModel {
    public final MutableLiveData<Boolean> toggle = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> toggleData = toggle;
}
