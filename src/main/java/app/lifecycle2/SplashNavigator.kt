/*
 * Defines the navigation actions a splash screen offers; the companion holds a lazily built
 * ModuleProvider value and a static current navigator.
 */
package app.lifecycle2

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import app.dispatch5.ModuleProvider

interface SplashNavigator {

    companion object {

        val factoryLazy = lazy(ModuleProvider(22))

        @SuppressLint("StaticFieldLeak")
        var navigator: SplashNavigator? = null
    }

    fun showFragment(position: Int, filter: Fragment)

    fun isShowGuideLan(): Boolean

    fun showAdThenToNextPage()

    fun goToNextPage()
}
