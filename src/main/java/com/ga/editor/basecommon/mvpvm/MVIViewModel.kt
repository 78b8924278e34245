/*
 * Base view model for a one-way flow. Screens push actions with sendAction, and a single coroutine
 * started at construction drains them from a rendezvous channel into handleAction. State lives in
 * a StateFlow that starts at IdleState, and one-time events go out on a SharedFlow with no replay,
 * so an event emitted while nothing collects is lost. handleAction does not suspend, so
 * collectLatest cannot cut a call short and each action runs to completion. The presenter is
 * always an EmptyPresenter.
 */
package com.ga.editor.basecommon.mvpvm

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ga.editor.basecommon.baseUtil.GLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

abstract class MVIViewModel(application: Application) :
    BaseViewModel<EmptyPresenter>(application) {

    /* ---------- 状态流（只读） ---------- */
    private val mutableStateFlow by lazy {
        MutableStateFlow<MvpMarker>(IdleState)
    }
    private val readOnlyStateFlow by lazy {
        mutableStateFlow.asStateFlow()
    }

    /* ---------- Action 通道 ---------- */
    private val actionChannel = Channel<MviAction>(Channel.RENDEZVOUS)

    // 订阅 Action 结果，自动在 viewModelScope 结束时清理
    init {
        viewModelScope.launch {
            actionChannel
                .consumeAsFlow()
                .collectLatest { action ->
                    try {
                        // 这里拿到旧值
                        val preState = mutableStateFlow.value
                        // Catching here keeps one failing action from ending the collector
                        // coroutine, which would silently stop every later action.
                        handleAction(action)
                    } catch (e: Exception) {
                        GLog.e(e)
                    }
                }
        }
    }

    /* ---------- 事件流（一次性） ---------- */
    private val eventFlow = MutableSharedFlow<MviEvent>()

    /* ---------- 对外 API ---------- */
    val stateFlow: StateFlow<MvpMarker>
        get() = readOnlyStateFlow

    /** The one-time events, as the screens collect them. */
    val sharedFlow: SharedFlow<MviEvent>
        get() = eventFlow

    /**
     * Final, so subclasses cannot swap in another presenter.
     */
    final override fun initPresenter() {
        presenter = EmptyPresenter()
    }

    /** 触发一次性事件 */
    suspend fun emitEvent(event: MviEvent) = eventFlow.emit(event)

    /** 外部写入新的 State */
    suspend fun setState(state: MvpMarker) = mutableStateFlow.emit(state)

    /**快速更新state*/
    fun updateState(builder: suspend () -> MvpMarker?) {
        viewModelScope.launch {
            // A null result from the builder skips the update. Otherwise the new state is emitted
            // on Dispatchers.Main.immediate, whatever context the builder finished on.
            builder.invoke()?.let { newState ->
                withContext(Dispatchers.Main.immediate) {
                    // StateFlow drops a value equal to the current one, so emitting an equal state
                    // does not notify collectors.
                    mutableStateFlow.emit(newState)
                }
            }
        }
    }

    /* ---------- 子类实现 ---------- */

    /** 处理 Action */
    open fun handleAction(action: MviAction) {
        // empty impl
    }

    /** UI 层调用，发送 Action */
    fun sendAction(action: MviAction) {
        action.toString()
        // The send runs in its own coroutine, so the caller does not suspend even though the
        // channel is a rendezvous.
        viewModelScope.launch {
            actionChannel.send(action)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The safe call makes this a no-op when there is no composite disposable; viewModelScope's
        // coroutines are cancelled separately by the framework.
        compositeDisposable?.clear()
    }
}
