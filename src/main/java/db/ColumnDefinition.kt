/*
 * Holds one column's SQL fragment as a name plus optional type, and appends constraints by
 * building new definitions.
 */
package db

import gallery.photogallery.pictures.vault.album.utils.DeviceModel

/**
 * @Desc: 数据库字段定义类
 */
internal class ColumnDefinition(val name: String, val type: String?) : CallbackWrapper {
    override fun toSql(): String {
        return if (type != null)
            "$name $type"
        else
            name
    }

    /**
     * Leaves this one unchanged; e.g. name id, type INTEGER plus PRIMARY KEY gives toSql "id
     * INTEGER PRIMARY KEY".
     */
    fun withConstraint(m: DeviceModel): ColumnDefinition {
        return ColumnDefinition(name, if (type != null)
            "$type ${m.model}"
        else
            m.model)
    }
}
