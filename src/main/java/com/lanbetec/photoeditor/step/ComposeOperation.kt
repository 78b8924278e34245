package com.lanbetec.photoeditor.step

/** The add-image tool's editor step (sticker layers, their filters and the snapshot), under the name it records. */
typealias ComposeOperation = ComposeEditStep
