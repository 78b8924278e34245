package res

import gallery.photogallery.pictures.vault.album.R

/** The app's attribute sets for obtainStyledAttributes, under the names the views use. */
object Styleable {
    @JvmField
    val FastStickView: IntArray = R.styleable.FastStickView

    @JvmField
    val DonutPieChartView: IntArray = R.styleable.DonutPieChartView

    @JvmField
    val DonutPieChartViewGroup: IntArray = R.styleable.DonutPieChartViewGroup

    @JvmField
    val TextAppearance: IntArray = com.google.android.material.R.styleable.TextAppearance

    @JvmField
    val TextAppearanceExtra: IntArray = com.google.android.material.R.styleable.MaterialTextAppearance
}
