/*
 * Declares an empty interface with no members or behavior.
 */
package com.lanbetec.addimage

interface AddImageMarker
