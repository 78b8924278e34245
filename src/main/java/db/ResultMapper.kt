package db

/**
 * @Desc: 结果映射器
 */
internal interface ResultMapper<out T> {
    /**
     * Declared out T, so ResultMapper<Sub> can serve as ResultMapper<Super>.
     */
    fun map(data: HashMap<*, *>): T
}
