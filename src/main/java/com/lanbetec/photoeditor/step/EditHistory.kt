/*
 * Records photo edits as a list of steps with a cursor, turning each StepOperation into a step,
 * appending it, and publishing whether undo and redo are possible. Index 0 holds a NONE step for
 * the unedited photo, so a cursor at 0 means nothing is applied. addAction gives each new step the
 * position currentIndex + 1, and pushStep first drops the steps past the cursor, so a step's
 * position equals its list index. Most finders walk back from the cursor and stop at a step whose
 * type reports isNewBitmapType.
 */
package com.lanbetec.photoeditor.step

import com.lanbetec.photoeditor.StepOperation
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlinx.coroutines.flow.MutableStateFlow

class EditHistory {
    /** 当前命令索引 */
    var currentIndex = 0

    /** 命令列表 */
    val steps = arrayListOf(
        EditStep(
            0, EditType.NONE, null, null, null, null,
            null, null, null, null, null
        )
    )

    /**
     * 步骤状态流
     *
     * 用于监听历史操作的可撤销/重做状态
     */
    val state = MutableStateFlow(StepState(undo = false, redo = false))

    /**
     * 添加编辑命令到历史记录
     */
    fun addAction(operation: StepOperation): EditStep {
        // Only Filter and Crop steps carry state over from the current step; every other kind
        // fills just its own slot and leaves the crop and the lookup null.
        val step = when (operation) {
            is StepOperation.Filter -> {
                // LOOKUP and ADJUST pass the same EditPayload in different constructor slots, and
                // any other filter type keeps only the copied crop.
                if (operation.editType == EditType.LOOKUP) {
                    // The cropper goes through clone(), and a current step without a cropOperation
                    // gives the new step none.
                    EditStep(
                        currentIndex + 1,
                        operation.editType,
                        //复制当前步骤的裁剪状态
                        currentStep().cropOperation?.let { CropStep(it.cropper?.clone()) },
                        EditPayload(
                            operation.editType,
                            operation.filterProperties,
                            operation.alphaFile
                        ),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                } else if (operation.editType == EditType.ADJUST) {
                    EditStep(
                        currentIndex + 1,
                        operation.editType, //复制当前步骤的裁剪状态
                        currentStep().cropOperation?.let { CropStep(it.cropper?.clone()) },
                        null,
                        EditPayload(
                            operation.editType,
                            operation.filterProperties,
                            operation.alphaFile
                        ),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                } else {
                    EditStep(
                        currentIndex + 1,
                        operation.editType,
                        //复制当前步骤的裁剪状态
                        currentStep().cropOperation?.let { CropStep(it.cropper?.clone()) },
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                }
            }

            is StepOperation.Crop -> {
                // Only the keys ALL, FRONT and BACK are rebuilt, each from a cloned property or
                // from FilterProperty.ORIGINAL when the key is missing; other keys are dropped,
                // and no lookup on the current step gives null.
                EditStep(
                    currentIndex + 1, operation.editType, operation.cropOperation,
                    //复制当前步骤的滤镜参数
                    currentStep().lookupOperation?.let { lookupOperation ->
                        val map = lookupOperation.properties
                        EditPayload(
                            lookupOperation.editType,
                            mapOf(
                                DepthTypeOptions.ALL to (map[DepthTypeOptions.ALL]?.clone()
                                    ?: FilterProperty.ORIGINAL),
                                DepthTypeOptions.FRONT to (map[DepthTypeOptions.FRONT]?.clone()
                                    ?: FilterProperty.ORIGINAL),
                                DepthTypeOptions.BACK to (map[DepthTypeOptions.BACK]?.clone()
                                    ?: FilterProperty.ORIGINAL)
                            ),
                            lookupOperation.alphaShortcutPath
                        )
                    },
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                )
            }

            is StepOperation.Text -> {
                EditStep(
                    currentIndex + 1, operation.editType, null,
                    null, null,
                    operation.textOperation, null, null, null, null, null
                )
            }

            is StepOperation.CutOut -> {
                EditStep(
                    currentIndex + 1, operation.editType, null,
                    null, null, null,
                    operation.cutOutOperation, null, null, null, null
                )
            }

            is StepOperation.Retouch -> {
                EditStep(
                    currentIndex + 1, operation.editType, null,
                    null, null, null,
                    null, operation.retouchOperation, null, null, null
                )
            }

            is StepOperation.Compose -> {
                EditStep(
                    currentIndex + 1, operation.editType, null,
                    null, null, null,
                    null, null, null, null, operation.composeOperation
                )
            }

            is StepOperation.Blur -> {
                EditStep(
                    currentIndex + 1, operation.editType, null,
                    null, null, null,
                    null, null, operation.blurOperation, null, null
                )
            }

            is StepOperation.Blur2 -> {
                EditStep(
                    currentIndex + 1, operation.editType, null,
                    null, null, null,
                    null, null, null, operation.blurOperation, null
                )
            }

            is StepOperation.Fit -> {
                // These step subclasses take only the position and the operation.
                FitStep(currentIndex + 1, operation.fitOperation)
            }

            is StepOperation.Enhance -> {
                EnhanceStep(currentIndex + 1, operation.enhanceOperation)
            }

            is StepOperation.Graffiti -> {
                GraffitiStep(currentIndex + 1, operation.operation)
            }
        }

        // pushStep increments currentIndex, so the returned step is now the current one.
        pushStep(step)

        return step
    }

    /**
     * 将命令推入历史记录
     */
    fun pushStep(command: EditStep) {
        // 如果当前索引不是列表末尾，删除未来命令（重做分支）
        if (steps.lastIndex > currentIndex) {
            // Example: steps 0 to 4 with currentIndex 2 after two undos. indexOf is asked of the
            // shrinking list, so once index 3 is removed the old index 4 becomes 3, which is still
            // above 2, and it goes too.
            val iterator = steps.iterator()
            while (iterator.hasNext()) {
                if (steps.indexOf(iterator.next()) > currentIndex) {
                    iterator.remove()
                }
            }

        }

        steps.add(command)
        currentIndex++
        updateState()
    }

    /**
     * 获取当前命令
     */
    /** The step the photo shows now. */
    fun currentState(): EditStep = currentStep()

    fun currentStep(): EditStep {
        return steps[currentIndex]
    }

    /**
     * 收集指定步骤的所有调整类型步骤
     *
     * 从最近的图片操作步骤开始，收集所有滤镜和调整步骤
     *
     * @param step 结束步骤
     * @return 调整步骤列表
     */
    fun collectAdjustSteps(step: EditStep): ArrayList<EditStep> {
        val adjustSteps = arrayListOf<EditStep>()
        // A step that is not in the list gives -1; findLastBitmapStep(-1) returns null and the
        // range 0..-1 is empty, so the result is empty.
        val stepIndex = steps.indexOf(step)
        // Uses position as a list index, relying on pushStep keeping the two equal. The bitmap
        // step itself is scanned, and with no bitmap step the scan starts at 0.
        val startIndex = findLastBitmapStep(stepIndex)?.position ?: 0
        (startIndex..stepIndex).forEach { index ->
            if (steps[index].lookupOperation != null) {
                // A lookup step replaces the previous entry only when that entry also has a
                // lookupOperation. Lookups at 1 and 2 give [2]; lookup at 1, an ADJUST step
                // without a lookup at 2, and lookup at 3 keep all three.
                adjustSteps.lastOrNull()?.run { if (lookupOperation != null) adjustSteps.remove(this) }
                adjustSteps.add(steps[index])
            }
            if (steps[index].type == EditType.ADJUST && steps[index].secondaryLookup != null) adjustSteps.add(steps[index])
        }
        return adjustSteps
    }

    /**
     * 查找图片操作步骤
     *
     * 从指定位置向前查找最近的图片操作步骤
     *
     * @param endIndex 结束索引
     * @return 最近的图片操作步骤，未找到返回 null
     */
    fun findLastBitmapStep(endIndex: Int): EditStep? {
        // Checks endIndex itself first. endIndex must not exceed steps.lastIndex, and a negative
        // one returns null at once.
        var findIndex = endIndex
        while (findIndex >= 0) {
            if (steps[findIndex].type.isNewBitmapType()) {
                return steps[findIndex]
            }
            findIndex--
        }

        return null
    }

    /**
     * 查找指定类型的历史步骤
     *
     * 从指定位置向前查找指定类型的步骤，跳过贴纸类型
     *
     * @param type 目标步骤类型
     * @param index 起始索引
     * @return 目标步骤，未找到返回 null
     */
    fun findStepOfType(type: EditType, index: Int): EditStep? {
        // An index above currentIndex is clamped, so undone steps are never returned, and the step
        // at 0 is never checked. A sticker-type step is passed over, and any other non-matching
        // type ends the search with null.
        if (!hasEditHistory()) return null
        for (i in index.coerceAtMost(currentIndex) downTo 1) {
            val step = steps[i]
            if (step.type == type) return step
            if (step.type.isStickerType().not()) break
        }
        return null
    }

    /**
     * 查找包含数据的步骤
     *
     * 用于文字操作，查找包含文字数据的步骤
     *
     * @return 包含文字数据的步骤，未找到返回 null
     */
    fun findStepWithData(): EditStep? {
        // Unlike the other finders, this one does not stop at bitmap steps; it returns the newest
        // step at or before the cursor that has a textOperation.
        if (!hasEditHistory()) return null
        for (i in currentIndex downTo 1) {
            if (steps[i].textOperation != null) {
                return steps[i]
            }
        }
        return null
    }

    /**
     * 检查是否有形状偏移
     *
     * 检查裁剪步骤中是否设置了形状偏移
     *
     * @return 如果有形状偏移返回 true
     */
    fun hasShapeOffset(): Boolean {
        // A missing crop step, cropper or cropSteps gives false.
        if (!hasEditHistory()) return false
        val cropStep = findCropStep()
        return cropStep?.cropOperation?.cropper?.cropSteps?.any {
            it.offsetX != 0f || it.offsetY != 0f
        } ?: false
    }

    /**
     * Counts undone steps as well, so this can be true while currentIndex is 0.
     */
    fun hasEditHistory() = steps.size > 1

    /** Whether an applied step stands in the history, i.e. the photo differs from the saved one. */
    fun hasUnsavedChanges() = currentIndex > 0

    /**
     * Scans the whole list, including undone steps past currentIndex, for a CUTOUT whose
     * layerIndex is -1000000.
     */
    fun hasTransparentCutout(): Boolean {
        for (i in steps.indices) {
            if (steps[i].type == EditType.CUTOUT
                && steps[i].cutoutOperation?.cutout?.layerIndex == -1000000
            ) return true
        }
        return false
    }

    /**
     * A step with isNewBitmapType at or before the cursor, met before any BLUR step, gives null.
     */
    fun findBlurStep(): EditStep? {
        if (!hasEditHistory()) return null
        for (i in currentIndex downTo 1) {
            if (steps[i].type.isNewBitmapType()) return null
            if (steps[i].type == EditType.BLUR) return steps[i]
        }
        return null
    }

    /**
     * 查找裁剪步骤
     *
     * 从当前位置向前查找裁剪类型的步骤，遇到图片操作步骤时停止
     *
     * @return 裁剪步骤，未找到返回 null
     */
    fun findCropStep(): EditStep? {
        if (!hasEditHistory()) return null
        for (i in currentIndex downTo 1) {
            if (steps[i].type.isNewBitmapType()) return null
            if (steps[i].type.isCropType()) return steps[i]
        }
        return null
    }

    /**
     * 更新状态流
     *
     * 根据历史记录更新可撤销和可重做状态
     */
    fun updateState() {
        // Example: with steps 0 to 3, currentIndex 1 gives undo and redo both true, 3 turns redo
        // false, and 0 turns undo false.
        state.value = StepState(currentIndex > 0, currentIndex < steps.lastIndex)
    }
}
