package app.lifecycle2

import dialog.base.CacheConfig

/** Runs [action] when a ControllerDialogFragment's click view is tapped, before the dialog closes. */
class ListenerWrapper(@JvmField val action: Function0<*>?) : CacheConfig
