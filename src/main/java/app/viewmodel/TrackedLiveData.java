package app.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

/**
 * A database query's LiveData as the screens observe it; d is observe under its short name.
 */
public final class TrackedLiveData<T> extends MediatorLiveData<T> {
    public TrackedLiveData(LiveData<T> source) {
        addSource(source, this::setValue);
    }

    public final void d(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }
}
