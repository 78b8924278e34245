/*
 * Holds one medium's identity along with detection results: the top two object and label names
 * with their confidences, the full ObjectCategory lists, extra info and a version for each result
 * kind. The uid and all label fields are mutable, while the object fields are set only at
 * construction. Being a data class, equality compares every constructor field.
 */
package app.detect

/**
 * reflect the signature of the image
 */
data class PictureSignature(@JvmField var uid: Long,
                            @JvmField val mediumId: Long,
                            @JvmField val mediumPath: String,
                            @JvmField val createTime: Long,
                            val primaryObject: String = "",
                            val primaryObjectConfidence: Float = 0f,
                            val secondaryObject: String = "",
                            val secondaryObjectConfidence: Float = 0f,
                            val allObjects: List<ObjectCategory> = emptyList(),
                            var primaryLabel: String = "",
                            var primaryLabelConfidence: Float = 0f,
                            var secondaryLabel: String = "",
                            var secondaryLabelConfidence: Float = 0f,
                            var allLabels: List<ObjectCategory> = emptyList(),
                            val extraInfo: String = "",
                            val objectVersion: Int = 1,
                            val labelVersion: Int = 1) {

    /**
     * Keeps list order and duplicates, and drops entries with empty names such as
     * ObjectCategory.EMPTY. It returns a new ArrayList each call.
     */
    fun getLabelNames(): ArrayList<String> {
        return allLabels.map { it.name }
            .filter { it.isNotEmpty() }
            .let { ArrayList(it) }
    }

    /**
     * Applies the same filtering as getLabelNames, but to allObjects.
     */
    fun getObjectNames(): ArrayList<String> {
        return allObjects.map { it.name }
            .filter { it.isNotEmpty() }
            .let { ArrayList(it) }
    }


}
