/*
 * Deep-copies adjustment property lists and local-adjust maps, reports which global tone values
 * are away from neutral, and compares two shape lists by id and string form. updateLastPartStep
 * links each local shape to the property whose addTime equals the shape id. It keeps only shapes
 * whose property is not default and drops local states of shapes that have no property. It
 * restores or picks a selected shape, then stores the result as an AdjustSnapshot in
 * process.lastPartStep.
 */
package com.lanbetec.photoeditor.util

import com.lanbetec.photoeditor.adjust.FilterPropertyWithPart
import com.lanbetec.photoeditor.adjust.localAdjust.AdjustShape
import com.lanbetec.photoeditor.adjust.localAdjust.LocalAdjustState
import jp.co.cyberagent.android.gpuimage.entity.FixRangeProperty
import photoeditor.adjust.state.AdjustSnapshot
import java.util.Comparator
import kotlin.math.abs

/**
 * 调色属性处理工具类
 */
object AdjustPropertyUtil {

    /**
     * Each element is cloned. A null element (via !!) or a failing clone is printed and skipped,
     * so the copy can be shorter than the input, while null or empty input gives a new empty list.
     */
    @JvmStatic
    fun cloneFixRangeList(fixRangeList: List<FixRangeProperty?>?): ArrayList<FixRangeProperty?> {
        if (fixRangeList == null || fixRangeList.isEmpty()) return arrayListOf()
        val list = ArrayList<FixRangeProperty?>()
        for (property in fixRangeList) {
            try {
                list.add(property!!.clone())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return list
    }

    /**
     * The result is a plain HashMap, so the key order of the LinkedHashMap is not kept. A null
     * value list throws at entry.value!! outside the try, so the whole call fails rather than
     * skipping that key.
     */
    @JvmStatic
    fun cloneLocalAdjustMap(localAdjustMap: LinkedHashMap<Long, List<LocalAdjustState?>?>): HashMap<Long, ArrayList<LocalAdjustState?>> {
        if (localAdjustMap.isEmpty()) return hashMapOf()
        val cloneMap = HashMap<Long, ArrayList<LocalAdjustState?>>()
        for (entry in localAdjustMap) {
            val list = ArrayList<LocalAdjustState?>()
            for (state in entry.value!!) {
                try {
                    list.add(state!!.clone())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            cloneMap.put(entry.key, list)
        }
        return cloneMap
    }

    /**
     * 获得调整的名字
     * bright, exposure, shadow, highlight, contrast
     * saturation, warmth, hue, sharpen
     */
    @JvmStatic
    fun changedAdjustNames(property: FixRangeProperty?): HashSet<String> {
        val names = HashSet<String>()
        if (property == null) return names
        // Brightness, exposure, hue, warmth and sharpen are neutral at 0, while contrast,
        // highlights, shadow and saturation are neutral at 1. For example, contrast 1.0004 is not
        // reported but 1.001 adds "contrast".
        if (abs(property.brightness) >= 0.0005f) {
            names.add("bright")
        }
        if (abs(property.exposure) >= 0.0005f) {
            names.add("exposure")
        }
        if (abs(property.contrast - 1) >= 0.0005f) {
            names.add("contrast")
        }
        if (abs(property.highlights - 1.toFloat()) >= 0.0005f) {
            names.add("highlight")
        }
        if (abs(property.shadow - 1) >= 0.0005f) {
            names.add("shadow")
        }
        if (abs(property.saturation - 1.toFloat()) >= 0.0005f) {
            names.add("saturation")
        }
        if (abs(property.hue) >= 0.0005f) {
            names.add("hue")
        }
        if (abs(property.warmth) >= 0.0005f) {
            names.add("warmth")
        }
        if (abs(property.sharpen) >= 0.0005f) {
            names.add("sharpen")
        }
        return names
    }

    /**
     * Both null gives true, and one null gives true only when the other is empty. Otherwise sizes
     * must match, and every shape in list2 must find a shape with the same id in list1 and the
     * same toString() text, so order does not matter.
     */
    @JvmStatic
    fun isSameLocalAdjustList(
        list1: ArrayList<AdjustShape?>?, list2: ArrayList<AdjustShape?>?
    ): Boolean {
        if ((list1 == null) && (list2 == null)) return true
        if ((list1 == null) && list2!!.size > 0) return false
        if (list1 == null || list2 == null) return list1.orEmpty().size == list2.orEmpty().size
        if (list1!!.size != list2!!.size) return false
        // With duplicate ids in list1, the later shape replaces the earlier one in this map.
        val map = HashMap<Long, AdjustShape?>()
        for (b in list1) map[b!!.id] = b
        if (list1.size == list2.size) {
            for (b in list2) {
                if (map.containsKey(b!!.id)) {
                    val bb1 = map[b.id]
                    if ((bb1 != null) && bb1.toString() != b.toString()) return false
                } else {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * 校验并更新局部相关 变更
     * 调整是否可以删除 更新 线条图标显示
     *
     * @param lastPartStep 最后一步操作
     * @param newLocalMap 最新的局部调整
     * @param localAdjusts 新的局部列表
     * @param newFilterProperty 新的属性列表
     */
    @JvmStatic
    fun updateLastPartStep(
        lastPartStep: MutableList<AdjustShape>?,
        process: FilterPropertyWithPart,
        newLocalMap: MutableMap<Long, ArrayList<LocalAdjustState?>?>?,
        localAdjusts: java.util.ArrayList<AdjustShape?>?,
        newFilterProperty: java.util.ArrayList<FixRangeProperty?>?,
    ) {
        // Any exception, such as null localAdjusts at the loop or null newFilterProperty at the
        // end, is printed, and process.lastPartStep is left as it was.
        try {
            //添加、删除局部 处理
            val forceLineMap = newLocalMap ?: HashMap()
            // Holds the id of the first selected shape in lastPartStep, or -1 when none is
            // selected.
            var lineWidthScale: Long = -1
            if (!(lastPartStep == null || lastPartStep.isEmpty())) {
                for (lastPartAdjustShape in lastPartStep) {
                    if (lastPartAdjustShape.selected) {
                        lineWidthScale = lastPartAdjustShape.id
                        break
                    }
                }
            }
            val snapshotLastPartStep = AdjustSnapshot()
            //最新的调色 校验比较，
            val adjustPropertyMap = HashMap<Long?, FixRangeProperty?>()
            val adjustShapeMap = HashMap<Long?, AdjustShape?>()
            if (newFilterProperty != null) {
                for (p in newFilterProperty) {
                    // Keyed by addTime because a shape's id equals its property's addTime; with
                    // duplicate addTimes the last property wins.
                    adjustPropertyMap.put(p!!.addTime, p)
                }
            }
            if (localAdjusts != null) {
                for (adjustShape in localAdjusts) {
                    adjustShapeMap[adjustShape!!.id] = adjustShape
                }
            }
            val newPropertyList = ArrayList<FixRangeProperty?>()
            val newAdjustShapeList = ArrayList<AdjustShape>()
            // 需要被同时增加的局部
            for (a in localAdjusts!!) {
                // A shape with no property loses its local states from the map. A shape whose
                // property is null or default is left out of the snapshot, but its local states
                // stay.
                if (adjustPropertyMap.containsKey(a!!.id)) {
                    val fixProperty = adjustPropertyMap[a.id]
                    // 只保留被调色的属性
                    if (fixProperty != null && !fixProperty.isDefault) {
                        newAdjustShapeList.add(adjustShapeMap[a.id]!!)
                        newPropertyList.add(fixProperty)
                    }
                } else {
                    forceLineMap.remove(a.id)
                }
            }
            // 尝试去本地查找之前的线条操作
            var findLocalLine = false
            // Only the matching shape is set to selected here; the other kept shapes keep whatever
            // selected value they already had.
            for (a in newAdjustShapeList) {
                if (lineWidthScale == a.id) {
                    a.selected = true
                    findLocalLine = true
                    break
                }
            }
            if (!findLocalLine) {
                var maxAddTimeProperty: FixRangeProperty? = null
                if (newPropertyList.size > 0) {
                    // The maximum is taken over all of newFilterProperty, including default
                    // properties. Example: kept shapes 10 and 20 with addTimes 10, 20 and 30 (30
                    // default) give max 30, which matches no kept shape, so the fallback selects
                    // shape 10.
                    maxAddTimeProperty = newFilterProperty!!.stream()
                        .max(Comparator.comparing<FixRangeProperty?, Long>(
                            java.util.function.Function { t: FixRangeProperty? -> t!!.addTime }))
                        .orElse(null)
                }
                if ((maxAddTimeProperty != null) && localAdjusts.size > 0) {
                    for (a in newAdjustShapeList) {
                        if (a.id == maxAddTimeProperty.addTime) {
                            a.selected = true
                            findLocalLine = true
                        } else {
                            a.selected = false
                        }
                    }
                    if (!findLocalLine) {
                        for (ai in newAdjustShapeList.indices) {
                            newAdjustShapeList[ai].selected = ai == 0
                        }
                    }
                }
            }
            // Null state lists become empty and null states are dropped.
            snapshotLastPartStep.localAdjustments = forceLineMap.mapValues { (_, list) -> list.orEmpty().filterNotNull() }
            snapshotLastPartStep.adjustments = newAdjustShapeList
            // All non-null properties are stored, including default ones and ones with no matching
            // shape.
            snapshotLastPartStep.filterProperties = ArrayList(newFilterProperty!!.filterNotNull())
            process.lastPartStep = snapshotLastPartStep
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
