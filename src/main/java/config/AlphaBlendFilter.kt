package config

/** What LanguageUtils.init is handed and keeps; it calls nothing on it. */
interface AlphaBlendFilter
