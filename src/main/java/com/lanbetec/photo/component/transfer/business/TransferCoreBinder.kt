/*
 * Hands bound clients a direct reference to the running transfer service.
 */
package com.lanbetec.photo.component.transfer.business

import android.os.Binder

class TransferCoreBinder(val service: TransferCoreService) : Binder()
