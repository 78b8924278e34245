package com.lanbetec.photoeditor.install

/** A tool registered on the photo editor, under the name the cutout manager gives it. */
typealias EditInstaller = InstallManager
