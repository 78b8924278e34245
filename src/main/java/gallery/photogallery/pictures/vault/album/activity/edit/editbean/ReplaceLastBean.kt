/*
 * Pairs a map of ReplaceBean entries with a lastDirectoryP value.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.editbean

import java.util.HashMap

/**
 * The HashMap is held by reference, so later changes to it also change this object's equality and
 * hash.
 */
data class ReplaceLastBean(val lastHashMap: HashMap<Int, ReplaceBean>, val lastDirectoryP: Int)
