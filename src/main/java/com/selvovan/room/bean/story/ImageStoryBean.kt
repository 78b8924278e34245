package com.selvovan.room.bean.story

import java.io.Serializable

/** One story as a card: the story, the card's layout ([showType]) and whether it is selected. */
class ImageStoryBean : Serializable {
    var imageStory: ImageStory? = null
    var showType: Int = 0
    var isSelect: Boolean = false
    var position: Int = 0
    /** When the story's first picture was taken; cards are ordered by it. */
    var takenTime: Long = 0

    /** Whether [other] shows the same story card: same story, layout, title, subtitle and cover. */
    fun isSameStory(other: ImageStoryBean): Boolean {
        val a = imageStory
        val b = other.imageStory
        if (a == null || b == null) return a === b && showType == other.showType
        return a.id == b.id && showType == other.showType && a.title == b.title &&
            a.subTitle == b.subTitle && a.cover == b.cover
    }
}
