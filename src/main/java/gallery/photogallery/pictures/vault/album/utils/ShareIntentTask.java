/*
 * Scans a file together with its attachment list, then builds and launches an intent that attaches
 * that file or a fallback file, and reports to a ShareCallback whether a launch succeeded. run()
 * is the entry point: it scans on the calling thread and, in a finally block, posts
 * sendShareIntent to the UI thread, so sharing is attempted even when the scan throws. If the
 * activity is finishing at that point, no intent is sent and the callback is never called. The
 * intent targets a preferred app, then a fallback app, and finally any app that can handle it.
 */
package gallery.photogallery.pictures.vault.album.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import params.ParamStore;
import share.FileScanner;
import share.ShareCallback;
import text.StringBuilders;

public final class ShareIntentTask implements Runnable {
   public final ArrayList attachments;
   public final String filePath;
   public final FragmentActivity activity;
   public final String body;
   public final ShareCallback callback;
   public final String fallbackPath;
   public final String recipient;
   public final String subject;

   /**
    * The recipient is later wrapped in a one-element array, so exactly one address is passed to
    * the intent.
    */
   public ShareIntentTask(final ArrayList attachments, final String filePath, FragmentActivity activity, final String recipient, final String subject, final String body, final String fallbackPath, final ShareCallback callback) {
      this.attachments = attachments;
      this.filePath = filePath;
      this.activity = activity;
      this.recipient = recipient;
      this.subject = subject;
      this.body = body;
      this.fallbackPath = fallbackPath;
      this.callback = callback;
   }

   // Builds the share intent with the file attached and reports to the callback whether it could be started
   private void sendShareIntent() {
      String recipient = this.recipient;
      String subject = this.subject;
      String body = this.body;
      String defaultLabel = FeedbackUtils.defaultLabel;
      ArrayList uris = new ArrayList<>();
      // filePath is used when it names a regular file, otherwise fallbackPath if it exists; when
      // neither applies, the uri list stays empty and the intent is still sent.
      File file = new File(this.filePath);
      FragmentActivity activity = this.activity;
      if (file.isFile()) {
         // The authority is the application package name plus a decoded suffix; FileProvider
         // resolves it against the provider declared for that authority.
         uris.add(FileProvider.getUriForFile(activity,
                 StringBuilders.of(activity.getApplicationContext().getPackageName())
                 .append(CommonHelper.decode("", "")).toString(), file));
      } else {
         String fallbackPath = this.fallbackPath;
         if (new File(fallbackPath).exists()) {
            uris.add(FileProvider.getUriForFile(activity,
                    StringBuilders.of(activity.getApplicationContext().getPackageName())
                    .append(CommonHelper.decode("", "")).toString(), new File(fallbackPath)));
         }
      }

      // result stays true when either launch succeeds and becomes false only when both throw
      // ActivityNotFoundException.
      boolean started = false;
      boolean result = true;
      try {
         Intent intent = new Intent(CommonHelper.decode("", ""));
         intent.setType(CommonHelper.decode("", ""));
         intent.putExtra(CommonHelper.decode("", ""), new String[]{recipient});
         intent.putExtra(CommonHelper.decode("", ""), subject);
         intent.putExtra(CommonHelper.decode("", ""), body);
         // Grants the receiving app read access to the content URIs added below.
         intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
         intent.putParcelableArrayListExtra(CommonHelper.decode("", ""), uris);

         // Prefer the default app, otherwise the fallback one, if installed
         String preferredPackage = FeedbackUtils.defaultLabel;
         boolean preferredInstalled;
         // A null or empty package name counts as not installed, so no lookup is made.
         if (TextUtils.isEmpty(preferredPackage)) {
            preferredInstalled = false;
         } else {
            try {
               // getApplicationInfo throws when the package is absent, and the catch then marks it
               // not installed.
               activity.getPackageManager().getApplicationInfo(preferredPackage, 8192);
               preferredInstalled = true;
            } catch (Exception e) {
               e.printStackTrace();
               preferredInstalled = false;
            }
         }
         if (preferredInstalled) {
            intent.setPackage(preferredPackage);
         } else {
            String fallbackPackage = FeedbackUtils.fallbackLabel;
            boolean fallbackInstalled;
            if (TextUtils.isEmpty(fallbackPackage)) {
               fallbackInstalled = false;
            } else {
               try {
                  activity.getPackageManager().getApplicationInfo(fallbackPackage, 8192);
                  fallbackInstalled = true;
               } catch (Exception e) {
                  e.printStackTrace();
                  fallbackInstalled = false;
               }
            }
            // When neither app is installed, no package is set and any app that matches the intent
            // can take it.
            if (fallbackInstalled) {
               intent.setPackage(fallbackPackage);
            }
         }

         // If the chosen package cannot handle the intent, this throws ActivityNotFoundException
         // and control moves to the retry below.
         activity.startActivityForResult(intent, 327681);
         started = true;
         HashMap<String, String> params = ParamStore.params;
      } catch (ActivityNotFoundException e) {
         // No matching app: retry with a plain intent
         try {
            e.printStackTrace();
            // A fresh intent is built, so the package restriction from the first attempt is not
            // carried over.
            Intent intent = new Intent(CommonHelper.decode("", ""));
            intent.setType(CommonHelper.decode("", ""));
            intent.putExtra(CommonHelper.decode("", ""), new String[]{recipient});
            intent.putExtra(CommonHelper.decode("", ""), subject);
            intent.putExtra(CommonHelper.decode("", ""), body);
            intent.putParcelableArrayListExtra(CommonHelper.decode("", ""), uris);
            activity.startActivityForResult(intent, 327681);
         } catch (ActivityNotFoundException e2) {
            e2.printStackTrace();
            // Reached only when the first start already threw, so started is still false and the
            // callback receives false.
            result = started;
         }
      }
      // Called once on the UI thread, after whichever launch path was taken.
      this.callback.onResult(result);
   }

   @Override
   public final void run() {
      try {
         try {
            // A scan failure is only printed and does not stop the share from being sent.
            FileScanner.scan(this.filePath, this.attachments);
         } catch (Exception e) {
            e.printStackTrace();
         }
      } finally {
         // A finishing activity skips the share entirely, and the callback is not invoked.
         if (!this.activity.isFinishing()) {
            this.activity.runOnUiThread(this::sendShareIntent);
         }
      }
   }
}
