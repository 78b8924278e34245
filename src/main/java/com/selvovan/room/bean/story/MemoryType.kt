package com.selvovan.room.bean.story

/** The group a memory is shown in on the story home: new, this day in past years, themed, one year, or all. */
enum class MemoryType {
    MEMORY_NEW,
    MEMORY_LAST_TODAY,
    MEMORY_THEMED,
    MEMORY_YEAR,
    MEMORY_ALL
}
