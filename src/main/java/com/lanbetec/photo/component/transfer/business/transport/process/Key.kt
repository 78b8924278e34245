/*
 * Data-class equality and hashing compare privacy, kind and recycled together.
 */
package com.lanbetec.photo.component.transfer.business.transport.process

internal data class Key(
    val privacy: Int, val kind: DataSyncProcessor.Companion.Kind, val recycled: Int
)
