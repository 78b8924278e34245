package com.lanbetec.photo.component.retouch

/**
 * Holds a reference to a [RetouchManager].
 */
class ManagerHolder(
    val manager: RetouchManager,
    label: String
)
