/*
 * A LiveData that delivers each set value at most once. setValue raises the pending flag, and the
 * wrapped observer clears it with compareAndSet before forwarding, so an observer that
 * re-subscribes gets no stale value. With several observers, only the first to clear the flag
 * receives the value.
 */
package com.lanvetor.SoundEditor.utils

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Registration still goes ahead. The warning only signals that the observers compete for
        // the single pending flag.
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        super.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    operator fun invoke(t: T?) {
        setValue(t)
    }

    /**
     * Sends null as a signal with no payload.
     */
    fun call() {
        setValue(null)
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
