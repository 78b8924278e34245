package com.lanbetec.photoeditor.step

/**
 * 操作状态
 *
 * 表示当前编辑步骤中包含的操作类型
 *
 * @property hasFilter 是否包含滤镜操作
 * @property hasAdjust 是否包含调整操作
 * @property hasCrop 是否包含裁剪操作
 * @property hasText 是否包含文字操作
 * @property hasCutout 是否包含抠图操作
 * @property hasRetouch 是否包含修图操作
 * @property isCutoutPng 抠图结果是否为 PNG
 */
data class OperationState(
    val hasFilter: Boolean = false,
    val hasAdjust: Boolean = false,
    val hasCrop: Boolean = false,
    val hasRotate: Boolean = false,
    val hasPerspective: Boolean = false,
    val hasPartUse: Boolean = false,
    val hasText: Boolean = false,
    val hasCutout: Boolean = false,
    val hasRetouch: Boolean = false,
    val isCutoutPng: Boolean = false,
    val hasAddImg: Boolean = false,
    val hasFit: Boolean = false,
    val hasEnhance: Boolean = false,
    val hasGraffiti : Boolean= false
)
