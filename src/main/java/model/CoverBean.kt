package model

/** A folder cover choice: the folder ([targetPath]) and the picture that becomes its cover ([coverPath]). */
class CoverBean(val targetPath: String?, val coverPath: String?)
