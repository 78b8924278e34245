@file:JvmName("ConflictToolKt")

package com.selvovan.util

/** The name-conflict sheet's "keep both" option: its third row (the rows set options 1, 2 and 3). */
const val KEEP_BOTH = 3
