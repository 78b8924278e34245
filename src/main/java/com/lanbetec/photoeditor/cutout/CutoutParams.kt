package com.lanbetec.photoeditor.cutout

/** The cutout state a CUTOUT step keeps, under the names the cutout manager gives it. */
typealias CutoutParams = CutOutSnapshot

typealias StrokeParams = CutOutContour
