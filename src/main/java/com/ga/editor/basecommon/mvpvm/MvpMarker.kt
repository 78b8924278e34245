/*
 * Declares no members; a type implements it only to carry this type.
 */
package com.ga.editor.basecommon.mvpvm

interface MvpMarker {
}
