/*
 * An ENHANCE history step holding a ResultOperation at a given position.
 */
package com.lanbetec.photoeditor.step

class  EnhanceStep(position: Int, val operation: ResultOperation) :
    EditStep(position, EditType.ENHANCE)
