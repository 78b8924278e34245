/*
 * Stores a width and height pair in the inherited Size2 floats and offers preset ratios as shared
 * companion instances, kept as raw pairs rather than reduced fractions. The fields stay var, so
 * changing a preset changes it for every user.
 */
package gallery.crop

class AspectRatio(width: Float, height: Float) : Size2() {
    init {
        // The parameters shadow the inherited properties, so this. is needed to write them.
        this.width = width
        this.height = height
    }

    companion object {
        val SIZE_375_197 = AspectRatio(375f, 197f)
        val SIZE_178_316 = AspectRatio(178f, 316f)

        val SIZE_375_187 = AspectRatio(375f, 187f)
        val SIZE_375_125 = AspectRatio(375f, 125f)

        /**
         * Same values as SIZE_178_316 but a distinct object, so reference comparison tells them
         * apart.
         */
        val SIZE_178_316_B = AspectRatio(178f, 316f)
        val SIZE_178_316_C = AspectRatio(178f, 316f)

        val SIZE_4_5 = AspectRatio(4f, 5f)
        val SIZE_1_1 = AspectRatio(1f, 1f)
        val SIZE_0_0 = AspectRatio(0f, 0f)
        val SIZE_NEG2_NEG2 = AspectRatio(-2f, -2f)
        val SIZE_NEG1_NEG1 = AspectRatio(-1f, -1f)
        val SIZE_1_1_B = AspectRatio(1f, 1f)
        val SIZE_3_4 = AspectRatio(3f, 4f)
        val SIZE_4_3 = AspectRatio(4f, 3f)
        val SIZE_2_3 = AspectRatio(2f, 3f)
        val SIZE_3_2 = AspectRatio(3f, 2f)
        val SIZE_9_16 = AspectRatio(9f, 16f)
        val SIZE_16_9 = AspectRatio(16f, 9f)

    }
}
