package com.lanbetec.photoeditor.step

/** The editor's step history under the name the managers give it. */
typealias EditStepManager = EditHistory
