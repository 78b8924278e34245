package com.lanbetec.photoeditor.util

/** The photo-filter helpers, under the name the add-image panel awaits a layout through. */
typealias ViewAwaitUtils = PhotoFilterUtil
