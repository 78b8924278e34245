/*
 * Takes every value from ThreadLocalRandom.current(), looked up on each call, so each thread draws
 * from its own generator without shared locking.
 */
package app.util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import randomsource.BaseRandomSource

class ThreadLocalRandomSource : BaseRandomSource() {

    override fun createRandom(): Random {
        return ThreadLocalRandom.current()
    }

    override fun nextDouble(n: Double): Double {
        return ThreadLocalRandom.current().nextDouble(n)
    }

    /**
     * m is inclusive and n exclusive; ThreadLocalRandom throws IllegalArgumentException when m >=
     * n.
     */
    override fun nextInt(m: Int, n: Int): Int {
        return ThreadLocalRandom.current().nextInt(m, n)
    }

    override fun nextLong(n: Long): Long {
        return ThreadLocalRandom.current().nextLong(n)
    }

    override fun nextLong(m: Long, n: Long): Long {
        return ThreadLocalRandom.current().nextLong(m, n)
    }
}
