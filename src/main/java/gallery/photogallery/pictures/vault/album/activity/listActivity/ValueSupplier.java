/*
 * Supplies a lazily computed value for one of many screens: kind chooses the case, and target
 * holds the object that case casts and reads from. Each invoke call computes the value again;
 * nothing is cached here. Cases 2 to 6 read an optional string from an intent extra or fragment
 * argument and fall back to an empty string. The other cases delegate to a factory on the target's
 * class, build dialog parameters, inflate a binding or trigger a data reload.
 */
package gallery.photogallery.pictures.vault.album.activity.listActivity;

import android.os.BaseBundle;
import android.view.LayoutInflater;

import app.base.BaseApplication;
import base.UnitValue;
import com.lanbetec.photoeditor.step.EditType;
import font.FontLoader;
import kotlin.jvm.functions.Function0;
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity;
import gallery.photogallery.pictures.vault.album.activity.select.FunctionSelectionActivity;
import gallery.photogallery.pictures.vault.album.activity.setting.SettingsWebviewActivity;
import gallery.photogallery.pictures.vault.album.activity.story.StoryHomeActivity;
import gallery.photogallery.pictures.vault.album.activity.story.StoryListActivity;
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayEndFragment;
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerActivity;
import gallery.photogallery.pictures.vault.album.activity.story.manager.StoryManagePreviewActivity;
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionActivity;
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionAnimationFragment;
import gallery.photogallery.pictures.vault.album.helper.FileCheckHelper;
import gallery.photogallery.pictures.vault.album.activity.video.view.VideoControlFragment;
import gallery.photogallery.pictures.vault.album.databinding.ModifyStoryTitleBinding;
import gallery.photogallery.pictures.vault.album.dialog.ModifyStoryTitleHelper;
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog2;
import gallery.photogallery.pictures.vault.album.fragment.AllImageFragment;
import gallery.photogallery.pictures.vault.album.helper.FileCheckManager;
import me.selnotec.imaging.view.ColorShowView;
import gallery.photogallery.pictures.vault.album.helper.FileCheckManager;
import listdialog.ListDialogConfig;
import me.selnotec.imaging.Gallery2TextManager;

import java.util.ArrayList;
import java.util.List;

public final class ValueSupplier implements Function0 {
   /**
    * Selects the switch case in invoke; values outside 0 to 15 reach the default ColorShowView
    * case.
    */
   public final int kind;
   /**
    * Must be of the type the chosen case casts to, otherwise invoke throws ClassCastException.
    */
   public final Object target;

   public ValueSupplier(Object o, int i) {
      this.kind = i;
      this.target = o;
   }

   @Override
   public final Object invoke() {
      // Fallback result for the string cases, returned when the extra or argument is missing.
      Object obj = "";
      Object obj2 = this.target;
      switch (this.kind) {
         // Each case returns directly, so no case falls through into the next.
         case 0:
            return MediumListActivity.getRefreshLayoutHelper((MediumListActivity) obj2);
         case 1:
            return FunctionSelectionActivity.createLazyValue((FunctionSelectionActivity) obj2);
         case 2:
            SettingsWebviewActivity.Companion companion = SettingsWebviewActivity.Companion;
            // A null extra keeps the empty-string fallback, so callers of these string cases get a
            // non-null String.
            String stringExtra = ((SettingsWebviewActivity) obj2).getIntent().getStringExtra(SettingsWebviewActivity.EXTRA_URL);
            if (stringExtra != null) {
               obj = stringExtra;
            }
            return obj;
         case 3:
            StoryHomeActivity storyHomeActivity = (StoryHomeActivity) obj2;
            int i = StoryHomeActivity.launchType;
            String stringExtra2 = storyHomeActivity.getIntent().getStringExtra(StoryPlayerActivity.fcmClickKey);
            if (stringExtra2 != null) {
               obj = stringExtra2;
            }
            return obj;
         case 4:
            StoryListActivity storyListActivity = (StoryListActivity) obj2;
            String str = StoryListActivity.COME_FROM_KEY;
            String stringExtra3 = storyListActivity.getIntent().getStringExtra(StoryListActivity.COME_FROM_KEY);
            if (stringExtra3 != null) {
               obj = stringExtra3;
            }
            return obj;
         case 5:
            StoryPlayEndFragment storyPlayEndFragment = (StoryPlayEndFragment) obj2;
            String str2 = StoryPlayEndFragment.ARG_POSITION;
            // Checks both the arguments bundle and the key, so a fragment created without
            // arguments also yields the empty string.
            BaseBundle arguments = storyPlayEndFragment.getArguments();
            if (arguments != null) {
               String string = arguments.getString(StoryPlayEndFragment.ARG_COME_FROM);
               if (string != null) {
                  obj = string;
               }
            }
            return obj;
         case 6:
            StoryManagePreviewActivity storyManagePreviewActivity = (StoryManagePreviewActivity) obj2;
            String str3 = StoryManagePreviewActivity.EXTRA_STORY;
            String stringExtra4 = storyManagePreviewActivity.getIntent().getStringExtra(StoryManagePreviewActivity.EXTRA_COME_FROM);
            if (stringExtra4 != null) {
               obj = stringExtra4;
            }
            return obj;
         case 7:
            return SubscriptionActivity.createPagerHelper((SubscriptionActivity) obj2);
         case 8:
            SubscriptionAnimationFragment.Companion companion2 = SubscriptionAnimationFragment.Companion;
            return SubscriptionAnimationFragment.createPlayerListener((SubscriptionAnimationFragment) obj2);
         case 9:
            return VideoControlFragment.createLazyValue((VideoControlFragment) obj2);
         case 10:
            UnlockResultFolderDialog2 unlockResultFolderDialog2 = (UnlockResultFolderDialog2) obj2;
            String str4 = UnlockResultFolderDialog2.TAG;
            // Builds fresh parameters on each call from fixed resource ids and a typeface loaded
            // through the application instance.
            ListDialogConfig.DialogParams dialogParams = new ListDialogConfig.DialogParams();
            dialogParams.primaryColorRes = 2131099929;
            dialogParams.typeface = FontLoader.load(2131296260, BaseApplication.getInstance());
            dialogParams.backgroundRes = 2131231390;
            dialogParams.buttonBackgroundRes = 2131231393;
            dialogParams.secondaryColorRes = 2131099738;
            dialogParams.accentColorRes = 2131100869;
            List list = (List) unlockResultFolderDialog2.imageItemsValue();
            ArrayList list2 = dialogParams.items;
            // Clearing first makes the dialog items exactly the current image items, with nothing
            // kept from what the items list already held.
            list2.clear();
            list2.addAll(list);
            return dialogParams.build();
         case 11:
            // Inflates with the helper's activity as the inflater context and no parent view.
            return ModifyStoryTitleBinding.inflate(LayoutInflater.from(((ModifyStoryTitleHelper) obj2).activity));
         case 12:
            return AllImageFragment.createLazyValue((AllImageFragment) obj2);
         case 13:
            // The target here is the load action, and the fragment is read from its this$0 field.
            final AllImageFragment fragment = ((AllImageFragment.LoadAllImagesAction) obj2).this$0;
            // Clears the loading state before asking the view model to show data for the
            // fragment's current filter type.
            AllImageFragment.setLoadingState(fragment, false);
            fragment.viewModel.showData(fragment.getActivity(), true, AllImageFragment.getMediaFilterType(fragment));
            // Returns the unit value because this case is run for its side effects.
            return UnitValue.INSTANCE;
         case 14:
            FileCheckManager fileCheckManager = (FileCheckManager) obj2;
            FileCheckHelper fileCheckManager$privateFileCheck$2$1 = fileCheckManager.privateFileCheck();
            return fileCheckManager$privateFileCheck$2$1;
         case 15:
            // Queries the manager's edit steps for the TEXT type, passing Integer.MAX_VALUE as the
            // second argument.
            return ((Gallery2TextManager) obj2).getEditStepManager().findStepOfType(EditType.TEXT, Integer.MAX_VALUE);
         default:
            // Reached for 16 and every other unlisted kind, including negative values.
            return ColorShowView.createLazyValue((ColorShowView) obj2);
      }
   }
}
