/*
 * Declares how callers learn whether the story feature is disabled and read a module disable
 * config, with a fallback status constant.
 */
package com.lanbetec.photo.component.artificial.story.intercept

interface PictureStoryInterceptor {

    fun isStoryFeatureDisabled(): Int

    fun getModuleDisableConfig(): String?

    companion object {
        const val CONFIG_STATUS_UNKNOWN = -1
    }

}
