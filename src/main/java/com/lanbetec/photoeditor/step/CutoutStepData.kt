package com.lanbetec.photoeditor.step

/** The operation of a CUTOUT step, under the name the cutout manager gives it. */
typealias CutoutStepData = CutoutStep
