/*
 * Holds a mutable image list with day and image counts, all defaulting to empty or zero.
 */
package app.data.model

import com.selvovan.room.bean.ImageBean

data class MainDataBean(
    @JvmField val imageList: MutableList<ImageBean> = mutableListOf(),
    @JvmField val dayCount: Int = 0,
    @JvmField val imageCount: Int = 0,
)
