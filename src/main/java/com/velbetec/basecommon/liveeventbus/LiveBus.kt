package com.velbetec.basecommon.liveeventbus

import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.liveeventbus.LiveEventObservable

// The same basecommon bus under this package's names
object LiveBus {
    @JvmStatic fun get(): LiveEventBus = LiveEventBus.get()
}

object EventChannels {
    @JvmStatic fun get(): EventChannels = this

    fun ofKey(key: String): LiveEventObservable<Any?> = LiveEventBus.get().with(key)

    /** The channel keyed by the event class's name. */
    fun <T> ofType(type: Class<T>): LiveEventObservable<T> = LiveEventBus.get().with<T>(type.name)
}
