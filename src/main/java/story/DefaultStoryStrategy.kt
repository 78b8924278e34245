/*
 * Base for local album sources that fix source type 1, report non-remote, and turn media locations
 * into picture signatures through StoryUtils.toSignatures.
 */
package story

import albumsource.AlbumSource
import app.detect.MediaLocation
import app.detect.PictureSignature
import storyutil.StoryUtils

abstract class DefaultStoryStrategy(type: Int) : AlbumSource(type) {

    final override fun sourceType(): Int {
        return 1
    }

    final override fun isRemote(): Boolean {
        return false
    }

    final override fun buildSignatures(mediaLocations: MutableList<MediaLocation>?): List<PictureSignature?>? {
        return StoryUtils.toSignatures(mediaLocations)
    }
}
