/*
 * A FIT history step holding a FitOperation at a given position.
 */
package com.lanbetec.photoeditor.step

class FitStep(position: Int, val operation: FitOperation) : EditStep(position, EditType.FIT)
