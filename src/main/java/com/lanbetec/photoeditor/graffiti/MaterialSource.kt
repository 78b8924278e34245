/*
 * Groups graffiti material sources under one type, adding nothing beyond the color-support flag.
 */
package com.lanbetec.photoeditor.graffiti

interface MaterialSource : ColorSupportProvider {

}
