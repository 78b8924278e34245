package com.ga.editor.basecommon.liveeventbus

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * In-process event bus on LiveData: one channel per key, made on first use. A post from any thread
 * reaches the observers on the main thread; observe() and observeForever() get only values posted
 * after they subscribe.
 */
class LiveEventBus private constructor() {

    /** Channels by key. */
    @JvmField
    val bus: MutableMap<String, LiveEventObservable<Any?>> = HashMap()

    /** Keys marked by callers before they post on them. */
    @JvmField
    val keyMap: MutableMap<String, String> = HashMap()

    fun with(key: String): LiveEventObservable<Any?> = synchronized(bus) {
        bus.getOrPut(key) { LiveEventObservable() }
    }

    @JvmName("withType")
    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String): LiveEventObservable<T> = with(key) as LiveEventObservable<T>

    // with under the other names its callers use
    fun channel(key: String): LiveEventObservable<Any?> = with(key)

    @JvmName("channelType")
    fun <T> channel(key: String): LiveEventObservable<T> = with<T>(key)

    fun get(key: String): LiveEventObservable<Any?> = with(key)

    companion object {
        private val INSTANCE = LiveEventBus()

        @JvmStatic fun get(): LiveEventBus = INSTANCE
        @JvmStatic fun getInstance(): LiveEventBus = INSTANCE
        @JvmStatic fun instance(): LiveEventBus = INSTANCE
        @JvmStatic fun getDefault(): LiveEventBus = INSTANCE
    }
}

/** One key's channel. */
class LiveEventObservable<T> internal constructor() {

    @JvmField
    val liveData = LiveEventData<T>()

    fun post(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.value = value
        } else {
            MAIN.post { liveData.value = value }
        }
    }

    // post under the other names its callers use
    fun postValue(value: T) = post(value)
    fun send(value: T) = post(value)
    fun broadcast(value: T) = post(value)

    /** Posts an empty (null) event. */
    @Suppress("UNCHECKED_CAST")
    fun send() = post(null as T)

    /** Called on the main thread, as LiveData requires. */
    fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        liveData.observe(owner, LiveEventObserverWrapper(observer, liveData))
    }

    /** For an observer typed more narrowly than the channel (a channel reached by key alone is untyped). */
    @JvmName("observeTyped")
    @Suppress("UNCHECKED_CAST")
    fun <R> observe(owner: LifecycleOwner, observer: Observer<R>) = observe(owner, observer as Observer<in T>)

    /** From another thread the observer is added on the main thread, as post hands values over. */
    fun observeForever(observer: Observer<in T>) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.observeForever(LiveEventObserverWrapper(observer, liveData))
        } else {
            MAIN.post { liveData.observeForever(LiveEventObserverWrapper(observer, liveData)) }
        }
    }

    fun hasObservers(): Boolean = liveData.hasObservers()

    private companion object {
        val MAIN = Handler(Looper.getMainLooper())
    }
}

/** A channel's LiveData, counting the values set on it. */
class LiveEventData<T> : MutableLiveData<T>() {

    /** -1 until the first value, then one more for each. */
    @JvmField
    var version = -1

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }
}

/** Hands an observer only the values set after it subscribed. */
class LiveEventObserverWrapper<T>(private val observer: Observer<in T>, private val data: LiveEventData<T>) : Observer<T> {
    private val startVersion = data.version

    override fun onChanged(value: T) {
        if (data.version > startVersion) {
            try {
                observer.onChanged(value)
            } catch (e: ClassCastException) {
                // a value of another type on the same key: not this observer's event
            }
        }
    }
}
