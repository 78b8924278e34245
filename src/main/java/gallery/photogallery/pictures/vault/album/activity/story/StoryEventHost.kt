package gallery.photogallery.pictures.vault.album.activity.story

import appopen.ads.AppOpenAdChecker

/** A story screen that hosts a story card list (StoryChildListAdapter) and says whether an app-open ad may show. */
interface StoryEventHost : AppOpenAdChecker
