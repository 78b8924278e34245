/*
 * Defines how a retouch generator supplies a signer string from a Context, a raw-signer flag, and
 * a server URL and mode type for each BeautyHelper mode type.
 */
package com.lanbetec.photo.component.retouch.api

import android.content.Context

import com.renvalio.beautylib.BeautyHelper

interface IRetouchGenerator {
    fun getSigner(context: Context):String
    val isRawSigner:Boolean
    fun getServerUrl(modeType: BeautyHelper.Companion.ModeType):String
    fun getModeType(modeType: BeautyHelper.Companion.ModeType):BeautyHelper.Companion.ModeType
}
