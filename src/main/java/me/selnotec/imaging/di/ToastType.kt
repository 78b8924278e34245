package me.selnotec.imaging.di

/** The editor's toast messages that its host (ToastHost) shows. */
enum class ToastType {
    CHECK_YOUR_NETWORK,
    SELECT_COLOR_FIRST,
    INSUFFICIENT_SPACE
}
