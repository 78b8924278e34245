package videoplayer

import com.selvovan.room.bean.ImageBean

/** Holds the play list handed from the caller to VideoPlayActivity (too large for the intent). */
class LayerState private constructor() {
    val playItems = arrayListOf<ImageBean>()

    companion object {
        @JvmStatic
        val instance by lazy { LayerState() }
    }
}
