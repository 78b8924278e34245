package app.lifecycle2

import app.dispatch5.ModuleProvider
import app.request.RequestConfig

interface TaskRegistry {

    companion object {

        val factoryLazy = lazy(ModuleProvider(21))

        fun getInstance(): RequestConfig {
            return factoryLazy.value
        }
    }

}
