package com.selvovan.room.bean

import com.selvovan.room.bean.story.ImageStoryBean
import com.selvovan.room.bean.story.MemoryType
import java.io.Serializable

/** One row of the story home: a group title ([itemType] 10) or the group's cards (11), and which memories they are. */
class StoryBean : Serializable {
    var title: String = ""
    var itemType: Int = 0
    var memoryType: MemoryType? = null
    var storyList: List<ImageStoryBean> = emptyList()
    /** The cover picture of the row's memory. */
    var storyCover: String = ""
    /** The year (or time) the row's memories belong to. */
    var storyTime: Long = 0
}
