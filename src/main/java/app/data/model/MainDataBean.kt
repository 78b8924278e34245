package app.data.model

import com.selvovan.room.bean.ImageBean

data class MainDataBean(
    val imageList: MutableList<ImageBean> = mutableListOf(),
    val dayCount: Int = 0,
    val imageCount: Int = 0,
)
