/*
 * Keeps a small detection state machine in preferences and checks whether enough newly detected
 * pictures have accumulated to run another generation pass. updateDetectStatus derives the next
 * state from the current one, saves it under the key that getDetectStatus reads back, and returns
 * it.
 */
package com.lanbetec.photo.component.artificial.story.process.processor

import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import prefs.Preferences

object ProcessorDetectStatus {
    /**
     * 检测状态流转：根据当前状态和新增数量计算下一个状态
     * 保存状态，返回新的状态
     */
    fun updateDetectStatus(state: Int, newAdd: Int): Int {
        // State 0 branches on newAdd, 1 returns to 0, and 2 leads into a 3→4→5→3 loop; unknown
        // states reset to 0. For example, state 0 with newAdd 3 gives 1, and with newAdd 0 gives
        // 2.
        val status = when (state) {
            0 -> {
                if (newAdd > 0) {
                    1
                } else {
                    2
                }
            }
            1 -> {
                0
            }
            2 -> {
                3
            }
            3 -> {
                4
            }
            4 -> {
                5
            }
            5 -> {
                3
            }
            else -> {
                0
            }
        }
        Preferences.putInt(status, "key_picture_detect_status")
        return status
    }

    fun getDetectStatus() : Int {
        return Preferences.getInt(0, "key_picture_detect_status")
    }

    /**
     * 新增检测的图片数量是否达到生成阈值
     */
    fun isGenerationIterate(iteratorThreshold: Int) : Boolean {
        // An unset count reads as 0, so any positive threshold then returns false.
        val newDetectedCount = Preferences.getInt(0, "key_picture_increment_detected_count")
        PictureStoryManager.logErrorLazy("ImageStory") {
            "story generate, get new detect medium  count = $newDetectedCount, iteratorThreshold = $iteratorThreshold"
        }
        return newDetectedCount >= iteratorThreshold
    }
}
