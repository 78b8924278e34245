/*
 * Single LiveData observer class that routes each value to one of several screens, chosen by an
 * integer kind fixed at construction. Each case casts the stored target and the emitted value to
 * the types it expects, so a kind paired with the wrong target or value type throws
 * ClassCastException. Any kind outside 0 to 11 falls through to the default branch.
 */
package com.ga.editor.basecommon.mvpvm;

import androidx.lifecycle.Observer;

import com.selvovan.room.bean.story.ImageStoryBean;

import app.editor.support.IndexedLabel;
import app.logging.Logger2;
import settings.SettingsHolder;
import gallery.photogallery.pictures.vault.album.activity.coverList.CoverListActivity;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditorSelectFileActivity;
import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivity;
import gallery.photogallery.pictures.vault.album.activity.more.SearchActivity;
import gallery.photogallery.pictures.vault.album.activity.setAs.SetAsActivity;
import gallery.photogallery.pictures.vault.album.activity.setEmail.SetEmailFragment;
import gallery.photogallery.pictures.vault.album.activity.splash.ThirdEmptyActivity;
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity;
import gallery.photogallery.pictures.vault.album.activity.uninstall.ProtectionActivity;
import gallery.photogallery.pictures.vault.album.helper.HomeDialogHelper;
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel;
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel;

import java.util.List;

public final class DispatchObserver implements Observer {
    /**
     * Selects the branch in onChanged and must match the class of target.
     */
    public final int kind;
    public final Object target;

    public DispatchObserver(Object obj, int t) {
        this.kind = t;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object ts) {
        Object self = this.target;
        switch (this.kind) {
            // Kind 0: true shows and false hides the activity's loading indicator.
            case 0: {
                ((BaseActivity) self).showLoading((Boolean) ts);
                break;
            }

            case 1: {
                EditorSelectFileActivity.forwardSelectFirstPage(
                        (EditorSelectFileActivity) self, (String) ts);
                break;
            }

            case 2: {
                SearchActivity.updateLocationList(
                        (SearchActivity) self, (List<? extends Object>) ts);
                break;
            }

            case 3: {
                SetAsActivity.onSaveResult(
                        (SetAsActivity) self, (Boolean) ts);
                break;
            }

            case 4: {
                SetEmailFragment.onEmailEvent(
                        (SetEmailFragment) self, (String) ts);
                break;
            }

            case 5: {
                // Kind 5: the story bean and the image story taken from it are stored together on
                // the player, so both reflect the same update.
                ImageStoryBean update = (ImageStoryBean) ts;
                StoryPlayerActivity self2 = (StoryPlayerActivity) self;
                self2.imageStoryBean = update;
                self2.imageStory = update.getImageStory();
                break;
            }

            case 6: {
                ProtectionActivity.handleModelEvent(
                        (ProtectionActivity) self, (String) ts);
                break;
            }

            case 7: {
                // Kind 7: the value is stored as guideShown, and false advances the helper to its
                // next dialog.
                Boolean shown = (Boolean) ts;
                String tag = HomeDialogHelper.welcomeDialogKey;
                Logger2.errorTag(CommonHelper.decode("", ""), CommonHelper.decode("", ""));
                HomeDialogHelper self2 = (HomeDialogHelper) self;
                self2.guideShown = shown;
                if (!shown) {
                    self2.showNextDialog();
                }
                break;
            }

            case 8: {
                IndexedLabel event = (IndexedLabel) ts;
                int flag = BaseEditModeModel.defaultFlag;
                EditModeModel self3 = (EditModeModel) self;
                // Kind 8: null events are ignored. An event whose type equals its index sets the
                // shared SettingsHolder.indexMatched flag even when the model is not resumed. The
                // label visibility update and the action callback run only while the model is
                // resumed.
                if (event != null) {
                    if (event.type == event.index) {
                        SettingsHolder.indexMatched = true;
                    }
                    if (self3.isResumed) {
                        self3.updateEditModeVisibility(event.label);
                        self3.notifyActionCallback();
                    }
                }
                break;
            }

            case 9: {
                String eventType = (String) ts;
                int defaultValue = EditModeModel.defaultFlag;
                EditModeModel self3 = (EditModeModel) self;
                // Kind 9: select mode is exited only while the model is resumed.
                if (self3.isResumed) {
                    self3.exitSelectMode();
                }
                break;

            }

            case 10: {
                CoverListActivity.onCanClickChanged(
                        (CoverListActivity) self, (Boolean) ts);
                break;
            }

            case 11: {
                FeedbackActivity.finishOnModelEvent(
                        (FeedbackActivity) self, (String) ts);
                break;
            }

            default: {
                // The default covers every other kind, including 12 and negative values, and
                // expects a ThirdEmptyActivity target with a String value.
                ThirdEmptyActivity.handleEventBus(
                        (ThirdEmptyActivity) self, (String) ts);
                break;
            }

        }
    }
}
