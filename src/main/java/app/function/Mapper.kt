package app.function

/** Maps a picture (or its path) to the key its story groups it by. */
typealias Mapper = (Any) -> Any
