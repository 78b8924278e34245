/*
 * The activity finishes right after super.onCreate, so it shows no screen of its own.
 */
package com.lanbetec.photo.component.transfer.ui

import android.os.Bundle
import host.ActivityHost

class NotificationWakeActivity : ActivityHost() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
