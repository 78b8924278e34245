/*
 * A GRAFFITI history step holding a GraffitiOperation at a given position.
 */
package com.lanbetec.photoeditor.step

class GraffitiStep(position: Int, val operation: GraffitiOperation) :
    EditStep(position, EditType.GRAFFITI)
