package me.selnotec.imaging.di

/** Where an editor toast is placed on the screen. */
enum class ToastLocation { BOTTOM_Y }
