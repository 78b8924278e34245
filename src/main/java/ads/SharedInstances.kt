package ads

import app.async.RawQuery

object SharedInstances {
    val instance = RawQuery()
}
