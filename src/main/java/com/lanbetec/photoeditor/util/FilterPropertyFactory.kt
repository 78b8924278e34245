package com.lanbetec.photoeditor.util

/** The photo-filter helpers, under the name the add-image manager and the feedback dialog call. */
typealias FilterPropertyFactory = PhotoFilterUtil
