package com.selvovan.util

/** The view helpers object, under the singular name the adjust panels use. */
typealias ViewUtil = ViewUtils
