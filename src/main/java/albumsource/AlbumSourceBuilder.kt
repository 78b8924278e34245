package albumsource

import rules.StoryRule

/** A story rule over local media; [sourceType] is the priority its stories are stored with. */
interface AlbumSourceBuilder : StoryRule {
    fun isRemote(): Boolean

    fun isCacheable(): Boolean

    fun sourceType(): Int = getPriority()
}
