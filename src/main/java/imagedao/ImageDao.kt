package imagedao

/** The media repository's name for the DAO of the `media` table. */
typealias ImageDao = app.media.query.MediumDao
