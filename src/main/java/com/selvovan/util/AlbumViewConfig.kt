package com.selvovan.util

/** The album list's view settings (layoutMode …) are kept in ViewFinder; AlbumViewConfig is the name the story guide reads them under. */
typealias AlbumViewConfig = ViewFinder
