/*
 * Wraps the strategy's getTimeKey as a grouping-key function that reuses the given Calendar for
 * every media item.
 */
package com.lanbetec.photo.component.artificial.story.strategy.strategies.visual

import detect.DetectedMedia
import java.util.Calendar

/**
 * 按时间分组时，从检测结果中提取时间分组键
 */
fun VisualGroupRestrictStrategy.getTimeExtractFun(calendar: Calendar): (DetectedMedia) -> String {
    return {
        getTimeKey(calendar, it)
    }
}
