/*
 * Defines the five playlist modes as a sealed class; each carries a title string resource, an icon
 * drawable resource and a key. PlayListView shows the title and icon and adds the key to an
 * analytics event name when the mode is cycled. Each subclass has one shared instance that callers
 * compare against. Equality goes by subclass, so any Order object equals Order.instance, and
 * indexOf finds a mode even when a separate object was built.
 */
package gallery.photogallery.pictures.vault.album.activity.video.playlist

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

sealed class PlayMode(val titleRes: Int, val iconRes: Int, val key: String) {
    class Order(titleRes: Int, iconRes: Int, key: String) :
        PlayMode(titleRes, iconRes, key) {
        /**
         * PlayListUtils.toPlayMode returns this instance, and PlayListView compares with it using
         * ==, which calls the equals below.
         */
        companion object {
            @JvmField
            val instance: Order = Order(
                2131887152,
                2131232076,
                CommonHelper.decodeString("", "")
            )
        }

        /**
         * Any two Order objects are equal, which matches the fixed hashCode, so equals and
         * hashCode stay consistent within each subclass.
         */
        override fun equals(other: Any?): Boolean {
            return this === other || (other is Order)
        }

        override fun hashCode(): Int {
            return 1646451491
        }

        /**
         * The text comes from CommonHelper.decodeString and is not built from key or titleRes.
         */
        override fun toString(): String {
            return CommonHelper.decodeString("", "")
        }
    }

    class Repeat(titleRes: Int, iconRes: Int, key: String) :
        PlayMode(titleRes, iconRes, key) {
        companion object {
            @JvmField
            val instance: Repeat = Repeat(
                2131886173,
                2131232078,
                CommonHelper.decodeString("", "")
            )
        }

        override fun equals(other: Any?): Boolean {
            return this === other || (other is Repeat)
        }

        override fun hashCode(): Int {
            return -393106669
        }

        override fun toString(): String {
            return CommonHelper.decodeString("", "")
        }
    }

    class Shuffle(titleRes: Int, iconRes: Int, key: String) :
        PlayMode(titleRes, iconRes, key) {
        companion object {
            @JvmField
            val instance: Shuffle = Shuffle(
                2131887306,
                2131232079,
                CommonHelper.decodeString("", "")
            )
        }

        override fun equals(other: Any?): Boolean {
            return this === other || (other is Shuffle)
        }

        override fun hashCode(): Int {
            return -429126770
        }

        override fun toString(): String {
            return CommonHelper.decodeString("", "")
        }
    }

    class Single(titleRes: Int, iconRes: Int, key: String) :
        PlayMode(titleRes, iconRes, key) {
        companion object {
            @JvmField
            val instance: Single = Single(
                2131886804,
                2131232074,
                CommonHelper.decodeString("", "")
            )
        }

        /**
         * As in the other subclasses, only the type is compared; titleRes, iconRes and key play no
         * part.
         */
        override fun equals(other: Any?): Boolean {
            return this === other || (other is Single)
        }

        override fun hashCode(): Int {
            return 330108457
        }

        override fun toString(): String {
            return CommonHelper.decodeString("", "")
        }
    }

    class Loop(titleRes: Int, iconRes: Int, key: String) :
        PlayMode(titleRes, iconRes, key) {
        companion object {
            @JvmField
            val instance: Loop = Loop(
                2131886172,
                2131232075,
                CommonHelper.decodeString("", "")
            )
        }

        override fun equals(other: Any?): Boolean {
            return this === other || (other is Loop)
        }

        override fun hashCode(): Int {
            // A fixed value per subclass, so every Loop hashes alike, whatever its fields hold.
            return -531716400
        }

        override fun toString(): String {
            return CommonHelper.decodeString("", "")
        }
    }
}
