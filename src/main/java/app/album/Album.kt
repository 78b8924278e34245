package app.album

/** An album as a whole: the media items it holds. */
class Album(val items: List<Any?>)
