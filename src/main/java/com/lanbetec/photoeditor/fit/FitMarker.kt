/*
 * Declares an empty marker interface that FitManager implements.
 */
package com.lanbetec.photoeditor.fit

interface FitMarker
