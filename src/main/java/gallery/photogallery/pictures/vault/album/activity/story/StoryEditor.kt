package gallery.photogallery.pictures.vault.album.activity.story

/**
 * Edits a story's title on behalf of the title dialog (ModifyStoryTitleHelper.storyEditor). The
 * dialog reports through its confirm and dismiss listeners; nothing calls a member of this type.
 */
interface StoryEditor
