package com.lanbetec.photo.component.transfer.ui.dialog

/** Which permission NearbyPermissionDialog asks for. */
enum class PermissionType {
    NEARBY_DEVICES,
    CAMERA
}
