package me.selnotec.imaging.utils

/** The view helpers object, under the name the text editor and feedback dialog import. */
typealias ViewUtils = com.selvovan.util.ViewUtils
