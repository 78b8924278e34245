package com.lanbetec.photo.component.artificial.story.pool

import com.lanbetec.photo.component.artificial.story.process.processor.DailyRecommendBuilder

/** The daily recommendation pool is built by [DailyRecommendBuilder]. */
typealias DefaultRecommendPool = DailyRecommendBuilder
