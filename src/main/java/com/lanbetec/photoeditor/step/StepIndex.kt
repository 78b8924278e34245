/*
 * Holds one immutable Int; not a data class, so equality is identity.
 */
package com.lanbetec.photoeditor.step

class StepIndex(val stepIndex: Int)
