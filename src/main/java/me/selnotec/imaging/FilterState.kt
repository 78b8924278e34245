package me.selnotec.imaging

/** What a text input screen runs when it is done. */
typealias FilterState = () -> Unit
