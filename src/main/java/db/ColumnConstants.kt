/*
 * Shared column pieces for SQL table builders: two base types as ColumnDefinition values and four
 * constraint keywords wrapped in DeviceModel.
 */
package db

import gallery.photogallery.pictures.vault.album.utils.DeviceModel

/**
 * @Desc: 字段常量定义
 */
internal object ColumnConstants {
    /**
     * The keyword sits in name with a null type, so toSql gives just INTEGER.
     */
    val integerType = ColumnDefinition("INTEGER", null)
    val textType = ColumnDefinition("TEXT", null)
    val primaryKey = DeviceModel("PRIMARY KEY")
    val notNull = DeviceModel("NOT NULL")
    val autoIncrement = DeviceModel("AUTOINCREMENT")
    val unique = DeviceModel("UNIQUE")
}
