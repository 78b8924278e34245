package gallery.photogallery.pictures.vault.album.activity.story.music

/** Handed by the music screen to StoryPlayerHolder with its player; no member of it is called. */
interface MusicPlayerCallback

/** The music screen's player callback, under the name StorySelectMusicActivity gives it. */
class CacheConfig(val viewModel: StoryMusicViewModel) : MusicPlayerCallback
