package com.ga.editor.basecommon.mvpvm

/**
 * 用于无单独业务逻辑的状态
 */
object IdleState : MvpMarker
