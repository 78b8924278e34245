/*
 * Holds one photo's full set of edit values and answers which rendering steps those values call
 * for. The values are scalar adjustments with resting defaults, lookup-table settings, HSL,
 * tone-curve, curve-tool and local-range data. Float values are judged against CHECK_THRESHOLD
 * rather than exact equality, both in equals and in the use/need predicates, so tiny slider drift
 * counts as untouched. isUsedAdjust and isNotAdjusted combine the per-field checks with the HSL,
 * range, tone-curve and curve-tool checks, and isDefault adds the lookup path. clone
 * shallow-copies through super.clone and then lets copyInto replace nested objects with copies,
 * while updateValue overwrites an existing instance from another in place.
 */
package jp.co.cyberagent.android.gpuimage.entity

import android.graphics.PointF
import android.text.TextUtils
import curves.CurveModel
import com.lanbetec.photoeditor.util.copyHslModel
import java.io.Serializable
import jp.co.cyberagent.android.gpuimage.util.Rotation
import kotlin.math.abs

open class FilterProperty : Cloneable, Serializable {
    companion object {
        /**
         * Tolerance for float comparisons. In equals, values differing by 0.0004 count as equal
         * and by 0.0005 or more as different. The predicates use a strict greater-than against
         * each field's resting value.
         */
        const val CHECK_THRESHOLD: Float = 0.0005f

        @JvmField
        val ORIGINAL = FilterProperty()

        @JvmStatic
        fun isValueChanged(oldValue: Any?, newValue: Any?) = when {
            newValue == null -> false
            oldValue == null -> false
            oldValue == newValue -> false
            else -> true
        }
    }

    /**
     * Additive values rest at 0, while contrast, saturation, highlights, shadows, green, alpha and
     * blendAlpha rest at 1. The use* predicates measure distance from those resting values.
     */
    var brightness = 0.0f
    var exposure = 0.0f
    var contrast = 1.0f
    var hue = 0.0f
    var saturation = 1.0f
    var lightAlpha = 0.0f
    var warmth = 0.0f
    var fade = 0.0f
    var highlights = 1.0f
    var shadows = 1.0f
    var vignette = 0.0f
    var grain = 0.0f
    var sharpen = 0.0f
    var shadowsTint = 0.0f
    var highlightsTint = 0.0f
    /**
     * Tint colors are Ints where 0 means no color. isUsedAdjust counts any nonzero color as an
     * adjustment even when the matching tint strength is 0.
     */
    var shadowsTintColor = 0
    var highlightsTintColor = 0
    var hueAdjust = 0.0f
    /**
     * Read by useBlendAlpha and needAlphaBlendFilter. It counts toward isNotAdjusted through
     * useBlendAlpha but is not part of isUsedAdjust.
     */
    var blendAlpha = 1.0f

    private var isUseLocalSharpen: Boolean = false


    var alpha = 1.0f
    var lookupIntensity = 1.0f
    var grainSize = 2.3f

    var time = 0f
    var isTimeEnabled: Boolean = false

    /**
     * Stored nullable, but the public getter turns null into an empty string. equals, isDefault
     * and useLutFilter read this field directly, not the getter.
     */
    private var mLookupImagePath: String? = ""

    var lookupImagePath: String?
        get() = mLookupImagePath ?: ""
        set(value) {
            mLookupImagePath = value
        }
    var lookupEncryptType = 0

    var filterId = 0
    var effectId: Int = 0
    var isNew = false

    @set:JvmName("setIsHFlip")
    var isHFlip: Boolean = false

    @set:JvmName("setIsVFlip")
    var isVFlip: Boolean = false
    var isPhoto: Boolean = true
    var green = 1f

    /**
     * Same pattern as the lookup path: null is stored as given but read back through name as an
     * empty string.
     */
    private var mName: String? = ""

    var name: String?
        get() = mName ?: ""
        set(value) {
            mName = value
        }

    /**
     * Transient, so Java serialization skips it. Deserialization does not run this class's
     * initializers, so a restored instance does not get Rotation.NORMAL back.
     */
    @Transient
    var rotation: Rotation = Rotation.NORMAL

    // HSL property
    var hslProperty: HslProperty? = HslProperty()

    // fix range property
    var listFixRange = mutableListOf<FixRangeProperty>()

    // HSL property list
    private var mHslPropertyList: MutableList<HslProperty> = mutableListOf()

    /**
     * The getter never returns null. The setter ignores null and leaves the current list, and
     * otherwise stores the given list object itself.
     */
    var hslPropertyList: MutableList<HslProperty>?
        get() = mHslPropertyList
        set(hslPropertyList) {
            if (hslPropertyList == null) {
                return
            } else {
                mHslPropertyList = hslPropertyList
            }
        }


    var toneCurveValue: ToneCurveValue = ToneCurveValue()

    var filterProgress = FilterProgress()

    /**
     * Deep-copied entry by entry only in updateValue; copyInto leaves it as super.clone shared it.
     */
    var hSlModels: List<HSlModel> = ArrayList()

    var hslModelList = HslModelRecord()
    var hslLastSelectIndex: Int = 0

    var curveModel = CurveModel()
    var curvesToolValue = CurvesToolValue()

    /**
     * Puts copies of this instance's nested objects into the target and copies most adjustment
     * floats. Fields not assigned here keep the target's own values, which clone fills from
     * super.clone. These include blendAlpha, green, grainSize, time, the lookup settings, name,
     * ids, flags and hSlModels.
     */
    @Throws(CloneNotSupportedException::class)
    fun copyInto(filterProperty: FilterProperty) {
        // The !! throws when hslProperty is null. clone catches that and returns a fresh default
        // instance instead.
        filterProperty.hslProperty = hslProperty!!.clone()
        val hslPropertyList = ArrayList<HslProperty>()
        for (hslProperty in this.mHslPropertyList) {
            hslPropertyList.add(hslProperty.clone())
        }
        filterProperty.alpha = alpha
        // Goes through the setter, which accepts this freshly built non-null list.
        filterProperty.hslPropertyList = hslPropertyList

        filterProperty.curvesToolValue = curvesToolValue.clone() as CurvesToolValue
        filterProperty.toneCurveValue = toneCurveValue!!.clone()

        filterProperty.filterProgress = filterProgress.clone()
        filterProperty.brightness = brightness
        filterProperty.exposure = exposure
        filterProperty.contrast = contrast
        filterProperty.hue = hue
        filterProperty.saturation = saturation
        filterProperty.lightAlpha = lightAlpha
        filterProperty.warmth = warmth
        filterProperty.fade = fade
        filterProperty.highlights = highlights
        filterProperty.shadows = shadows
        filterProperty.vignette = vignette
        filterProperty.grain = grain
        filterProperty.sharpen = sharpen
        filterProperty.shadowsTint = shadowsTint
        filterProperty.highlightsTint = highlightsTint
        filterProperty.shadowsTintColor = shadowsTintColor
        filterProperty.highlightsTintColor = highlightsTintColor
        filterProperty.hueAdjust = hueAdjust
        filterProperty.hslModelList = hslModelList.clone()
        filterProperty.hslLastSelectIndex = hslLastSelectIndex
        filterProperty.curveModel = curveModel.copy()
        // Each range entry is cloned, so edits to the copy's ranges do not reach this instance.
        val temp = mutableListOf<FixRangeProperty>()
        for (property in this.listFixRange) {
            temp.add(property.clone())
        }
        filterProperty.listFixRange = temp
    }

    fun hasNonDefaultHslProperty(): Boolean = try {
        // One entry and many entries both reduce to "some entry is not default". An empty list or
        // any exception gives false.
        when {
            this.mHslPropertyList.size == 0 -> false
            this.mHslPropertyList.size == 1 -> !mHslPropertyList[0].isDefault
            else -> this.mHslPropertyList.any { !it.isDefault }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    fun cleanLUTProperty() {
        // Resets the lookup path, encrypt type, intensity and name to whatever ORIGINAL currently
        // holds.
        setLUTProperty(ORIGINAL)
    }

    /**
     * Float fields must match within CHECK_THRESHOLD, and nested objects must match by their own
     * equals. Ids, flags, name, rotation, grainSize, lookupEncryptType, filterProgress, hSlModels
     * and hslModelList are not compared.
     */
    override fun equals(other: Any?): Boolean = when {
        other == null -> false // Null check
        other !is FilterProperty -> false // Type check
        abs(this.brightness - other.brightness) >= CHECK_THRESHOLD -> false
        abs(this.exposure - other.exposure) >= CHECK_THRESHOLD -> false
        abs(this.contrast - other.contrast) >= CHECK_THRESHOLD -> false
        abs(this.hue - other.hue) >= CHECK_THRESHOLD -> false
        abs(this.saturation - other.saturation) >= CHECK_THRESHOLD -> false
        abs(this.lightAlpha - other.lightAlpha) >= CHECK_THRESHOLD -> false
        abs(this.warmth - other.warmth) >= CHECK_THRESHOLD -> false
        abs(this.green - other.green) >= CHECK_THRESHOLD -> false
        abs(this.fade - other.fade) >= CHECK_THRESHOLD -> false
        abs(this.highlights - other.highlights) >= CHECK_THRESHOLD -> false
        abs(this.shadows - other.shadows) >= CHECK_THRESHOLD -> false
        abs(this.vignette - other.vignette) >= CHECK_THRESHOLD -> false
        abs(this.grain - other.grain) >= CHECK_THRESHOLD -> false
        abs(this.sharpen - other.sharpen) >= CHECK_THRESHOLD -> false
        abs(this.shadowsTint - other.shadowsTint) >= CHECK_THRESHOLD -> false
        abs(this.highlightsTint - other.highlightsTint) >= CHECK_THRESHOLD -> false
        abs(this.hueAdjust - other.hueAdjust) >= CHECK_THRESHOLD -> false
        // Colors are Ints, so any difference is at least 1 and always exceeds the threshold. In
        // effect this is an exact comparison.
        abs(this.shadowsTintColor - other.shadowsTintColor) >= CHECK_THRESHOLD -> false
        abs(this.highlightsTintColor - other.highlightsTintColor) >= CHECK_THRESHOLD -> false
        abs(this.alpha - other.alpha) >= CHECK_THRESHOLD -> false
        abs(this.blendAlpha - other.blendAlpha) >= CHECK_THRESHOLD -> false
        !this.curvesToolValue.equals(other.curvesToolValue) -> false
        // This side's hslProperty is dereferenced with !!, so equals throws when this instance's
        // hslProperty is null.
        !this.hslProperty!!.equals(other.hslProperty) -> false
        // List equality needs the same size and element-wise equals in the same order.
        !this.mHslPropertyList.equals(other.mHslPropertyList) -> false
        !this.toneCurveValue!!.equals(other.toneCurveValue) -> false
        !this.curveModel.equals(other.curveModel) -> false
        !this.listFixRange.equals(other.listFixRange) -> false
        abs(this.lookupIntensity - other.lookupIntensity) >= CHECK_THRESHOLD -> false
        // Compares the backing fields, so a null path and an empty path count as different even
        // though the getter reports both as an empty string.
        !TextUtils.equals(this.mLookupImagePath, other.mLookupImagePath) -> false
        abs(this.time - other.time) >= CHECK_THRESHOLD -> false
        else -> true
    }

    /**
     * Returns clones of the range entries that are neither default nor default-only-sharpen. An
     * empty list or any exception yields an empty list.
     */
    fun getAdjust(): List<FixRangeProperty> {
        return try {
            val result = mutableListOf<FixRangeProperty>()
            if (listFixRange.isEmpty()) {
                emptyList()
            } else {
                listFixRange.forEach {
                    if (!it.isDefaultOnlySharpen && !it.isDefault) {
                        result.add(it.clone())
                    }
                }
                result
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Returns clones of entries that need applying and whose sharpen part is not default. An empty
     * list or any exception yields an empty list.
     */
    fun getSharpens(): List<FixRangeProperty> {
        return try {
            val result = mutableListOf<FixRangeProperty>()
            if (listFixRange.isEmpty()) {
                emptyList()
            } else {
                listFixRange.forEach {
                    if (it.isNeedApply && !it.isSharpenDefault) {
                        result.add(it.clone())
                    }
                }
                result
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * For example, alpha 0.9996 differs from 1 by 0.0004, which is under the threshold, so the
     * result is false.
     */
    fun hasAlpha(): Boolean {
        return abs(this.alpha - 1.0f) > CHECK_THRESHOLD
    }

    /**
     * True only when no adjustment or blend alpha is in use and the stored lookup path is null or
     * empty.
     */
    fun isDefault(): Boolean {
        return isNotAdjusted() && TextUtils.isEmpty(this.mLookupImagePath)
    }

    /**
     * Uses exact float equality with no threshold, unlike hasAlpha.
     */
    fun isDefaultAlpha(): Boolean {
        return this.alpha == 1.0f
    }

    /**
     * Lists are compared by size, treating null as 0, and then index by index.
     */
    fun isHslPropertyEquals(otherProperty: FilterProperty?): Boolean {
        if (otherProperty == null) {
            return false
        }
        val oldList = otherProperty.hslPropertyList
        val newList = this.hslPropertyList
        val oldSize = oldList?.size ?: 0
        val newSize = newList?.size ?: 0
        if (oldSize != newSize) {
            return false
        }
        for (i in 0 until newSize) {
            val oldProperty: HslProperty? = oldList?.get(i)
            val newProperty: HslProperty? = newList?.get(i)
            // Fails the match when either entry is null or the two entries differ by equals.
            val getList = !(oldProperty != null && newProperty != null) || !oldProperty.equals(newProperty)
            if (getList) {
                return false
            }
        }
        val oldHslProperty = otherProperty.hslProperty
        val newHslProperty = this.hslProperty
        // If either top-level hslProperty is null, the lists alone decide and this returns true;
        // otherwise the two must be equal.
        return !(oldHslProperty != null && newHslProperty != null) || oldHslProperty.equals(
            newHslProperty
        )
    }

    /**
     * Adds the blendAlpha check on top of isUsedAdjust, so a blend alpha of 0.5 alone makes the
     * property count as adjusted.
     */
    fun isNotAdjusted(): Boolean {
        return !isUsedAdjust() && !useBlendAlpha()
    }

    /**
     * Same reduction as hasNonDefaultHslProperty, applied to the local range list.
     */
    fun isUseFixArrange(): Boolean = try {
        when {
            this.listFixRange.size == 0 -> false
            this.listFixRange.size == 1 -> !this.listFixRange[0].isDefault
            else -> this.listFixRange.any { !it.isDefault }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /**
     * True when any scalar sits more than the threshold away from its resting value, or any tint
     * color is nonzero. It is also true when HSL, local ranges, the tone curve or the curve tool
     * are active. The LUT path, lookupIntensity, time and blendAlpha are not considered here.
     */
    fun isUsedAdjust(): Boolean {
        return abs(this.brightness) > CHECK_THRESHOLD ||
                abs(this.exposure) > CHECK_THRESHOLD ||
                abs(this.hue) > CHECK_THRESHOLD ||
                abs(this.lightAlpha) > CHECK_THRESHOLD ||
                abs(this.warmth) > CHECK_THRESHOLD ||
                abs(1.0f - this.green) > CHECK_THRESHOLD ||
                abs(this.fade) > CHECK_THRESHOLD ||
                abs(this.vignette) > CHECK_THRESHOLD ||
                abs(this.grain) > CHECK_THRESHOLD ||
                abs(this.hueAdjust) > CHECK_THRESHOLD ||
                abs(this.sharpen) > CHECK_THRESHOLD ||
                abs(this.shadowsTint) > CHECK_THRESHOLD ||
                this.shadowsTintColor != 0 ||
                abs(this.highlightsTint) > CHECK_THRESHOLD ||
                this.highlightsTintColor != 0 ||
                abs(1.0f - this.contrast) > CHECK_THRESHOLD ||
                abs(1.0f - this.highlights) > CHECK_THRESHOLD ||
                abs(1.0f - this.shadows) > CHECK_THRESHOLD ||
                abs(1.0f - this.saturation) > CHECK_THRESHOLD ||
                abs(1.0f - this.alpha) > CHECK_THRESHOLD ||

                this.useHSL() ||
                this.isUseFixArrange() ||
                this.useToneCurve() ||
                !this.curvesToolValue.shouldBeSkipped()
    }

    /**
     * Same as isUsedAdjust except that alpha is left out, so a property whose only change is
     * opacity returns false.
     */
    fun isUsedAdjustIgnoreAlpha(): Boolean {
        return abs(this.brightness) > CHECK_THRESHOLD ||
                abs(this.exposure) > CHECK_THRESHOLD ||
                abs(this.hue) > CHECK_THRESHOLD ||
                abs(this.lightAlpha) > CHECK_THRESHOLD ||
                abs(this.warmth) > CHECK_THRESHOLD ||
                abs(1.0f - this.green) > CHECK_THRESHOLD ||
                abs(this.fade) > CHECK_THRESHOLD ||
                abs(this.vignette) > CHECK_THRESHOLD ||
                abs(this.grain) > CHECK_THRESHOLD ||
                abs(this.hueAdjust) > CHECK_THRESHOLD ||
                abs(this.sharpen) > CHECK_THRESHOLD ||
                abs(this.shadowsTint) > CHECK_THRESHOLD ||
                this.shadowsTintColor != 0 ||
                abs(this.highlightsTint) > CHECK_THRESHOLD ||
                this.highlightsTintColor != 0 ||
                abs(1.0f - this.contrast) > CHECK_THRESHOLD ||
                abs(1.0f - this.highlights) > CHECK_THRESHOLD ||
                abs(1.0f - this.shadows) > CHECK_THRESHOLD ||
                abs(1.0f - this.saturation) > CHECK_THRESHOLD ||
                this.useHSL() ||
                this.isUseFixArrange() ||
                this.useToneCurve() ||
                !this.curvesToolValue.shouldBeSkipped()
    }

    /**
     * One-sided: blendAlpha 0.8 gives 0.2 and returns true, but 1.2 gives -0.2 and returns false,
     * whereas useBlendAlpha is true for both.
     */
    fun needAlphaBlendFilter(): Boolean {
        return 1.0f - this.blendAlpha > CHECK_THRESHOLD
    }

    /**
     * The skip flag on hslProperty wins. Otherwise the answer comes from the HSL list through
     * useHSL, not from hslProperty's own values.
     */
    fun needHSLFilter(): Boolean {
        if (this.hslProperty != null && this.hslProperty!!.isSkipHSL) {
            return false
        }
        return this.hslProperty != null && this.useHSL()
    }

    /**
     * Builds the cloned list from getAdjust only to test whether it is empty.
     */
    fun needPartAdjust(): Boolean {
        return this.getAdjust().isNotEmpty()
    }

    /**
     * Builds the cloned list from getSharpens only to test whether it is empty.
     */
    fun needPartSharpen(): Boolean {
        return this.getSharpens().isNotEmpty()
    }

    fun needSharpenCircleSingleFilter(): Boolean {
        return isUseLocalSharpen
    }

    /**
     * Positive only: sharpen -0.5 makes useSharpen true but this false.
     */
    fun needSharpenFilter(): Boolean {
        return sharpen > CHECK_THRESHOLD
    }

    /**
     * A null toneCurveValue or the skip flag disables the filter before any points are examined.
     */
    fun needToneCurveFilter(): Boolean {
        if (this.toneCurveValue == null || this.toneCurveValue!!.isSkipTone) {
            return false
        }

        // Checks the master curve first and then the red, green and blue curves; the first channel
        // that is not an identity decides.
        val curvePoints = arrayListOf<Array<PointF>?>()
        curvePoints.add(this.toneCurveValue!!.allPoints)
        curvePoints.add(this.toneCurveValue!!.redPoints)
        curvePoints.add(this.toneCurveValue!!.greenPoints)
        curvePoints.add(this.toneCurveValue!!.bluePoints)

        for (i in 0 until curvePoints.size) {
            val curveArray = curvePoints[i]
            // A null channel array is treated as absent and skipped.
            if (curveArray != null) {
                // A two-point curve from (0,0) to (1,1) is the identity and is skipped
                if (curveArray.size == 2) {
                    val p1 = curveArray[0]
                    if (p1.x < CHECK_THRESHOLD && p1.y < CHECK_THRESHOLD) {
                        val p2 = curveArray[1]
                        if (1 - p2.x < CHECK_THRESHOLD && 1 - p2.y < CHECK_THRESHOLD) {
                            continue
                        }
                    }
                }
                // Any other non-null array triggers the filter, including an empty one. For
                // example, [(0,0),(0.5,0.6),(1,1)] has three points and returns true.
                return true
            }
        }
        return false
    }

    /**
     * Same as isNotAdjusted negated, so blendAlpha alone can require the tool filter.
     */
    fun needToolFilter(): Boolean = !isNotAdjusted()

    /**
     * Restores HSL state from another property. It returns false, changing nothing, when the other
     * is null or already equal, and returns true after copying.
     */
    fun resumeHslProperty(otherProperty: FilterProperty?): Boolean {
        if (otherProperty == null || isHslPropertyEquals(otherProperty)) return false
        val oldList: List<HslProperty>? = otherProperty.hslPropertyList
        // When the source list is empty, this list is cleared but hslProperty is left unchanged.
        if (oldList == null || oldList.isEmpty()) {
            if (this.mHslPropertyList.isNotEmpty()) {
                this.mHslPropertyList.clear()
            }
        } else {
            // Replaces the entries with clones, so later edits on either side stay separate. A
            // null source hslProperty becomes a fresh default one.
            this.mHslPropertyList.clear()
            oldList.forEach { this.mHslPropertyList.add(it.clone()) }

            val oldHslProperty: HslProperty? = otherProperty.hslProperty
            if (oldHslProperty == null) {
                this.hslProperty = HslProperty()
            } else {
                this.hslProperty = oldHslProperty.clone()
            }
        }
        return true
    }

    /**
     * Inside with, bare names read the source, while this@FilterProperty names the instance being
     * written.
     */
    fun setLUTProperty(filterProperty: FilterProperty) {
        with(filterProperty) {
            // Reading through the getters turns a null source path or name into an empty string.
            this@FilterProperty.lookupImagePath = lookupImagePath
            this@FilterProperty.lookupEncryptType = lookupEncryptType
            this@FilterProperty.lookupIntensity = lookupIntensity
            this@FilterProperty.name = name
        }
    }

    /**
     * Concatenates the fields in the order listed, with a quote after the lookup path and the name
     * and a closing brace at the end.
     */
    public override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("")
        stringBuilder.append("").append(this.filterId)
        stringBuilder.append("").append(this.effectId)
        stringBuilder.append("").append(this.brightness)
        stringBuilder.append("").append(this.exposure)
        stringBuilder.append("").append(this.contrast)
        stringBuilder.append("").append(this.hue)
        stringBuilder.append("").append(this.saturation)
        stringBuilder.append("").append(this.lightAlpha)
        stringBuilder.append("").append(this.warmth)
        stringBuilder.append("").append(this.fade)
        stringBuilder.append("").append(this.highlights)
        stringBuilder.append("").append(this.shadows)
        stringBuilder.append("").append(this.vignette)
        stringBuilder.append("").append(this.grain)
        stringBuilder.append("").append(this.sharpen)
        stringBuilder.append("").append(this.shadowsTint)
        stringBuilder.append("").append(this.highlightsTint)
        stringBuilder.append("").append(this.shadowsTintColor)
        stringBuilder.append("").append(this.highlightsTintColor)
        stringBuilder.append("").append(this.hueAdjust)
        stringBuilder.append("").append(this.blendAlpha)
        stringBuilder.append("").append(this.alpha)
        stringBuilder.append("").append(this.lookupIntensity)
        stringBuilder.append("").append(this.grainSize)
        stringBuilder.append("").append(this.time)
        stringBuilder.append("").append(this.isTimeEnabled)
        stringBuilder.append("").append(this.mLookupImagePath).append('\'')
        stringBuilder.append("").append(this.isNew)

        stringBuilder.append("").append(this.isPhoto)
        stringBuilder.append("").append(this.isHFlip)
        stringBuilder.append("").append(this.isVFlip)
        stringBuilder.append("").append(this.green)

        stringBuilder.append("").append(this.mName).append('\'')
        stringBuilder.append("").append(this.rotation)

        stringBuilder.append("").append(this.lookupEncryptType)
        stringBuilder.append("").append(this.hslProperty)
        stringBuilder.append("").append(this.toneCurveValue)
        stringBuilder.append("").append(this.curvesToolValue)
        stringBuilder.append("").append(this.curveModel).append('}')
        return stringBuilder.toString()
    }

    fun updateHslProperty(property: HslProperty) {
        // Mutates the existing hslProperty in place and throws if it is null.
        hslProperty!!.updateProperty(property)
    }

    /**
     * Reconciles the list in place. For example, with old size 3 and new size 5, entries 0 to 2
     * are updated and clones of 3 and 4 are appended. With old size 5 and new size 2, entries 0
     * and 1 are updated and 2 to 4 are removed.
     */
    fun updateHslPropertyList(newProperties: List<HslProperty>) {
        val oldSize = mHslPropertyList.size
        val newSize = newProperties.size
        val commonSize = minOf(oldSize, newSize)

        for (i in 0 until commonSize) {
            mHslPropertyList[i].updateProperty(newProperties[i])
        }

        if (oldSize < newSize) {
            for (i in oldSize until newSize) {
                mHslPropertyList.add(newProperties[i].clone())
            }
        } else if (oldSize > newSize) {
            // Clearing the subList view removes that range from the backing list itself.
            mHslPropertyList.subList(newSize, oldSize).clear()
        }
    }

    /**
     * Copies another property's values into this one in place. lightAlpha, hueAdjust, time,
     * listFixRange, curvesToolValue and curveModel are not copied here.
     */
    fun updateValue(property: FilterProperty) {
        grainSize = property.grainSize
        grain = property.grain
        green = property.green
        warmth = property.warmth
        brightness = property.brightness
        exposure = property.exposure
        shadows = property.shadows
        highlights = property.highlights
        contrast = property.contrast
        saturation = property.saturation
        fade = property.fade
        highlightsTintColor = property.highlightsTintColor
        highlightsTint = property.highlightsTint
        shadowsTintColor = property.shadowsTintColor
        shadowsTint = property.shadowsTint
        hue = property.hue
        blendAlpha = property.blendAlpha
        alpha = property.alpha
        vignette = property.vignette
        sharpen = property.sharpen
        // Copies the tone curve only when both sides are non-null and differ. A failed clone is
        // swallowed and the old curve is kept.
        if (isValueChanged(toneCurveValue, property.toneCurveValue)) {
            try {
                toneCurveValue = property.toneCurveValue!!.clone()
            } catch (_: Exception) {
            }
        }
        if (isValueChanged(hslProperty, property.hslProperty)) {
            // Updates the existing hslProperty object rather than replacing it.
            updateHslProperty(property.hslProperty!!)
        }
        // Both getters return non-null lists, so this compares the two lists with equals and
        // reconciles them entry by entry.
        if (isValueChanged(hslPropertyList, property.hslPropertyList)) {
            updateHslPropertyList(property.mHslPropertyList)
        }
        if (isValueChanged(hslModelList, property.hslModelList)) {
            // Builds a new record holding copies of each model, so the two properties do not share
            // model objects.
            val list: List<HSlModel> = property.hslModelList.getHSlModelList()
            val listColor = ArrayList<HSlModel>()
            val record = HslModelRecord()
            list.forEach { listColor.add(copyHslModel(it)) }
            record.setHSlModelList(listColor)
            hslModelList = record
        }
        if (isValueChanged(hSlModels, property.hSlModels)) {
            val list = property.hSlModels
            val listColor = ArrayList<HSlModel>()
            list.forEach { listColor.add(copyHslModel(it)) }
            hSlModels = listColor
        }
        hslLastSelectIndex = property.hslLastSelectIndex
        setLUTProperty(property)

        // Copies individual progress fields into the existing FilterProgress object, keeping the
        // same object in this instance.
        val oldProgress = property.filterProgress
        filterProgress.grainProgress = oldProgress.grainProgress
        filterProgress.contrastProgress = oldProgress.contrastProgress
        filterProgress.brightnessProgress = oldProgress.brightnessProgress
        filterProgress.exposureProgress = oldProgress.exposureProgress
        filterProgress.saturationProgress = oldProgress.saturationProgress
        filterProgress.fadeProgress = oldProgress.fadeProgress
        filterProgress.warmthProgress = oldProgress.warmthProgress
        filterProgress.vignetteProgress = oldProgress.vignetteProgress
        filterProgress.sharpenProgress = oldProgress.sharpenProgress
        filterProgress.highlightsProgress = oldProgress.highlightsProgress
        filterProgress.shadowsProgress = oldProgress.shadowsProgress
        filterProgress.hueAdjustProgress = oldProgress.hueAdjustProgress
        filterProgress.lightAlphaProgress = oldProgress.lightAlphaProgress
    }

    fun useBlendAlpha(): Boolean {
        // Two-sided, unlike needAlphaBlendFilter: blendAlpha values above 1 also count.
        return abs(1.0f - this.blendAlpha) > CHECK_THRESHOLD
    }

    fun useBrightness(): Boolean {
        return abs(this.brightness) > CHECK_THRESHOLD
    }

    fun useContrast(): Boolean {
        return abs(1.0f - this.contrast) > CHECK_THRESHOLD
    }

    fun useExposure(): Boolean {
        return abs(this.exposure) > CHECK_THRESHOLD
    }

    fun useFade(): Boolean {
        return abs(this.fade) > CHECK_THRESHOLD
    }

    fun useGrain(): Boolean {
        return abs(this.grain) > CHECK_THRESHOLD
    }

    fun useHSL(): Boolean {
        return this.hasNonDefaultHslProperty()
    }

    fun useHighlights(): Boolean {
        return abs(1.0f - this.highlights) > CHECK_THRESHOLD
    }

    fun useHighlightsTint(): Boolean {
        // Needs both a tint strength and a nonzero color. isUsedAdjust accepts either one alone.
        return abs(this.highlightsTint) > CHECK_THRESHOLD && this.highlightsTintColor != 0
    }

    fun useHue(): Boolean {
        return abs(this.hue) > CHECK_THRESHOLD
    }

    fun useHueAdjustTint(): Boolean {
        return abs(this.hueAdjust) > CHECK_THRESHOLD
    }

    fun useLutFilter(): Boolean {
        // Reads the backing field: null and empty both mean no lookup image.
        return !TextUtils.isEmpty(this.mLookupImagePath)
    }

    fun useOpacity(): Boolean {
        return abs(1.0f - this.alpha) > CHECK_THRESHOLD
    }

    fun useSaturation(): Boolean {
        return abs(1.0f - this.saturation) > CHECK_THRESHOLD
    }

    fun useShadows(): Boolean {
        return abs(1.0f - this.shadows) > CHECK_THRESHOLD
    }

    fun useShadowsTint(): Boolean {
        return abs(this.shadowsTint) > CHECK_THRESHOLD && this.shadowsTintColor != 0
    }

    fun useSharpen(): Boolean {
        return abs(this.sharpen) > CHECK_THRESHOLD
    }

    fun useToneCurve(): Boolean {
        // Delegates to needToneCurveFilter, so the skip flag and the identity-curve rule both
        // apply.
        return this.needToneCurveFilter()
    }

    fun useVignette(): Boolean {
        return abs(this.vignette) > CHECK_THRESHOLD
    }

    fun useWarmth(): Boolean {
        return abs(this.warmth) > CHECK_THRESHOLD
    }

    /**
     * super.clone copies every field shallowly, and copyInto then replaces the nested objects with
     * copies.
     */
    public override fun clone(): FilterProperty {
        try {
            val property = super.clone() as FilterProperty
            copyInto(property)
            return property
        } catch (e: Exception) {
            e.message
            // On any exception the caller gets a new default instance, so none of this instance's
            // values carry over.
            return FilterProperty()
        }
    }
}
