/*
 * Declares RetouchMarker, an interface with no members that types can implement.
 */
package com.lanbetec.photo.component.retouch

interface RetouchMarker
