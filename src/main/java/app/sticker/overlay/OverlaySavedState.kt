/*
 * Holds a sticker overlay's saved state: child states, transform values, flags, selection and two
 * text fields. writeToParcel writes them in a fixed order, and the class-loader createFromParcel
 * reads them back in that same order. imageDataJson, stickerType and indexInParent are aliases for
 * subtitle, selection and index, so setting one changes the other.
 */
package app.sticker.overlay

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.SparseArray
import android.view.View

class OverlaySavedState : View.BaseSavedState {

    @JvmField
    var childStates: SparseArray<Parcelable>? = null

    @JvmField
    var index = 0
    @JvmField
    var scale = 0f
    @JvmField
    var angle = 0f
    @JvmField
    var translateX = 0f
    @JvmField
    var translateY = 0f
    var columnCount = 0
    var rowCount = 0
    @JvmField
    var shear = 0f
    var title: CharSequence? = null
    var subtitle: CharSequence? = null
    var flags = 0
    var selection = 0
    @JvmField
    var timestamp = 0L

    /** The sticker's image data as JSON, its kind and its place among its parent's children. */
    var imageDataJson: CharSequence?
        get() = subtitle
        set(value) { subtitle = value }
    var stickerType: Int
        get() = selection
        set(value) { selection = value }
    var indexInParent: Int
        get() = index
        set(value) { index = value }

    /**
     * A state built from a superState starts with selection, and therefore stickerType, at -1.
     */
    constructor(superState: Parcelable?) : super(superState) {
        selection = -1
    }

    constructor(parcel: Parcel) : super(parcel) {
    }

    /**
     * Returns true when any of scale, angle, translation, shear, flags, columnCount or rowCount
     * differ. index, timestamp, title, subtitle, selection and childStates are not compared.
     */
    fun differsFrom(that: OverlaySavedState): Boolean {
        return (that.scale != scale ||
                that.angle != angle ||
                that.translateX != translateX ||
                that.translateY != translateY ||
                that.shear != shear ||
                that.flags != flags ||
                that.columnCount != columnCount ||
                that.rowCount != rowCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel(parcel, loader) exactly: childStates, index,
     * scale, angle, translateX, translateY, shear, timestamp, flags, selection, title, subtitle.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeSparseArray(childStates)

        dest.writeInt(index)
        dest.writeFloat(scale)
        dest.writeFloat(angle)
        dest.writeFloat(translateX)
        dest.writeFloat(translateY)
        dest.writeFloat(shear)
        dest.writeLong(timestamp)
        // this.flags is the state field; the bare flags is the Parcelable write-flags parameter.
        dest.writeInt(this.flags)
        dest.writeInt(selection)

        TextUtils.writeToParcel(title, dest, flags)
        TextUtils.writeToParcel(subtitle, dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: SavedStateCreator = SavedStateCreator()
    }

    class SavedStateCreator : Parcelable.ClassLoaderCreator<OverlaySavedState> {
        override fun createFromParcel(parcel: Parcel): OverlaySavedState {
            return OverlaySavedState(null)
        }

        override fun newArray(size: Int): Array<OverlaySavedState?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel, loader: ClassLoader): OverlaySavedState {
            val result = OverlaySavedState(parcel)
            // selection is preset to -1 and then overwritten by the parcel value, so it ends as
            // whatever was written.
            result.selection = -1
            result.childStates = parcel.readSparseArray(loader)
            result.index = parcel.readInt()
            result.scale = parcel.readFloat()
            result.angle = parcel.readFloat()
            result.translateX = parcel.readFloat()
            result.translateY = parcel.readFloat()
            result.shear = parcel.readFloat()
            result.timestamp = parcel.readLong()
            result.flags = parcel.readInt()
            result.selection = parcel.readInt()
            result.title =
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            result.subtitle =
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            return result
        }
    }
}
