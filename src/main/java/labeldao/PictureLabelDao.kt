package labeldao

/** The media repository's name for the DAO of the `picture_signature` table. */
typealias PictureLabelDao = app.dispatch8.RecordQuery
