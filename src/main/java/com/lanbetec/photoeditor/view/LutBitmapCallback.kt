package com.lanbetec.photoeditor.view

/** Handed to CollageLayout.setOnLUTBitmapCallback by the collage screen; the layout keeps no callback. */
interface LutBitmapCallback
