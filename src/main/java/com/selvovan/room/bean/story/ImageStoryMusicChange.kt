package com.selvovan.room.bean.story

import java.io.Serializable

/** Posted when the music of story [imageStoryId] (of story type [storyId]) changed to [musicKey]. */
data class ImageStoryMusicChange(val musicKey: String, val storyId: Int, val imageStoryId: Long) : Serializable
