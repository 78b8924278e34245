package com.lanbetec.photo.component.retouch

/** The retouch sliders: overall beauty, skin tone, smoothing and teeth; NONE when none is chosen. */
enum class RetouchOptionType { NONE, BEAUTY, SKIN, SMOOTH, TEETH }
