/*
 * Exposes one observable integer counter, starting at 0, for views to read and update.
 */
package app.domain;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class CounterViewModel extends ViewModel {
    public final MutableLiveData<Integer> count = new MutableLiveData<>(0);
}
