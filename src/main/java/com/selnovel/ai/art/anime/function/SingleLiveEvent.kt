/*
 * Makes MutableLiveData deliver each set value at most once: setValue raises a pending flag, and
 * each wrapped observer passes the value on only if it atomically clears that flag. With several
 * observers, the first to clear the flag gets the value and the rest skip it. Calling resetPending
 * drops a value not yet delivered.
 */
package com.selnovel.ai.art.anime.function

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.util2.LogUtil
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData class that can be used for events (occurrences that happen only once).
 */
class SingleLiveEvent<T> : MutableLiveData<T> {
    /**
     * 是否处于等待发送的状态
     */
    private val pending = AtomicBoolean(false)

    constructor(value: T) : super(value)

    constructor() : super()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasActiveObservers()) {
            LogUtil.logVerbose("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer<T> { t ->
            // 仅当有待发送的值时通知一次，并清除等待标记
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // The flag must be raised before super.setValue, because that call dispatches
        // synchronously to active observers, which test the flag.
        pending.set(true)
        super.setValue(t)
    }

    /**
     * 重置
     */
    @MainThread
    fun resetPending() {
        pending.set(false)
    }
}
