/*
 * Every name here leads to one LiveEventBus instance: the typealiases rename the class and its
 * untyped channel type, and each accessor below returns LiveEventBus.get(). Events posted through
 * one name therefore reach observers registered through any other.
 */
package com.ga.editor.basecommon.liveeventbus

// LiveEventBus under the other names its Kotlin callers use
typealias MessageBus = LiveEventBus
typealias LiveDataBus = LiveEventBus
typealias LiveEventHub = LiveEventBus
typealias EventHub = LiveEventBus
typealias EventBus = LiveEventBus
typealias EditorEventBus = LiveEventBus
typealias EventChannel = LiveEventObservable<Any?>
typealias LiveEventHolder = LiveEventObservable<Any?>

// LiveEventBus under the names its Java callers use
object LiveBus {
    @JvmStatic fun get(): LiveEventBus = LiveEventBus.get()
    @JvmStatic fun getInstance(): LiveEventBus = LiveEventBus.get()
}

object AppEventBus {
    @JvmStatic fun get(): LiveEventBus = LiveEventBus.get()
    @JvmStatic fun getInstance(): LiveEventBus = LiveEventBus.get()
    @JvmStatic fun getDefault(): LiveEventBus = LiveEventBus.get()
}

object EventBusHub {
    @JvmStatic fun getInstance(): LiveEventBus = LiveEventBus.get()
}

object EventBusCenter {
    @JvmStatic fun getInstance(): LiveEventBus = LiveEventBus.get()
}
