package com.lanbetec.photo.component.retouch

/** Which animation plays when a retouch result is shown: face zoom, star twinkle, or both. */
enum class RetouchAnimType { BOTH, ONLY_FACE_SCALE, ONLY_STAR_TWINK, ONLY_STAR_BOTH_WHEN_RESUME }
