/*
 * Copies every value the source emits into itself. The source is observed only while this LiveData
 * has active observers.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * A database query's LiveData as the screens observe it.
 */
public final class TrackedLiveData<T> extends MediatorLiveData<T> {
    public TrackedLiveData(LiveData<T> source) {
        addSource(source, this::setValue);
    }
}
