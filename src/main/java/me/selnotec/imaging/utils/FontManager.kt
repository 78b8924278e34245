/*
 * Supplies a fixed default font item and font categories that are fetched once, on first use, from
 * the configured provider.
 */
package me.selnotec.imaging.utils

import unnamed.AppConfig

/**
 * 字体管理工具类
 * 提供字体分类数据
 */
object FontManager {
    /**
     * 空字体占位符
     */
    private val emptyFont = FontItem(
        name = "",
        fontPath = "",
        previewImage = "",
        false,
        "",
        ""
    )

    /**
     * 默认字体占位符
     */
    val defaultFont = FontItem(
        name = "Default",
        fontPath = "",
        previewImage = "",
        true,
        "",
        ""
    ).apply {
        // The flags are set after construction, so this shared item is marked as both default and
        // enabled.
        isDefault = true
        isEnabled = true
    }

    /**
     * 懒加载字体分类列表
     */
    private val fontCategories: List<FontCategory> by lazy {
        // Read only on first access, so a provider assigned later is never consulted; no provider
        // yields an empty list.
        AppConfig.fontCategoryProvider?.getCategories() ?: emptyList()
    }

    /**
     * Every call returns the same cached list.
     */
    fun getFontCategories(): List<FontCategory> {
        return fontCategories

    }
}
