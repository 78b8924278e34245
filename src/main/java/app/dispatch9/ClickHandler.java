/*
 * Routes a view click to one of several actions chosen by kind, using target and payload objects
 * whose real types depend on kind and are cast only inside onClick. Kinds 2 and 3 log an analytics
 * event built from decoded strings and then open the feedback screen from the adapter's context.
 * Kind 4 calls a per-entry or adapter-wide callback with the row holder and clicked view id. Kind
 * 1 logs a transfer event and starts an intent, while kind 0 and the default branch pass their
 * objects to ad-library code. A wrong pairing of kind and objects fails with ClassCastException at
 * click time, not at construction.
 */
package app.dispatch9;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import ads3.AdData;
import app.analytics.AnalyticsLogger;
import app.async.AppUtils;
import app.data.model.InstructionItem;
import adapter.ItemAdapter;

import com.lanbetec.photo.component.transfer.ui.transfer.TransferDataActivity;
import com.lanbetec.photo.component.transfer.ui.transfer.TransferResultUi;
import com.inmobi.media.Bj;
import com.inmobi.media.ads.network.inmobiJson.model.Image;

import kotlin.jvm.functions.Function2;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.feedback.FeedbackActivity;
import gallery.photogallery.pictures.vault.album.adapter.InstructionsGroupAdapter;
import gallery.photogallery.pictures.vault.album.adapter.InstructionsParagraphAdapter;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Picks the branch in onClick; any value other than 0 to 4 takes the default branch.
     */
    public final int kind;
    /**
     * Its type depends on kind, for example TransferResultUi for kind 1, an adapter for kinds 2
     * and 3, or a Map.Entry for kind 4.
     */
    public final Object target;
    public final Object payload;

    public ClickHandler(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Bj.a((Bj) this.target, (Image) this.payload, view);
                return;
            case 1:
                // The event is logged before navigation, so it is recorded even if starting the
                // activity then throws.
                AppUtils.logTransferEvent("receiver_success_click");
                TransferResultUi ui = (TransferResultUi) this.target;
                TransferDataActivity activity = (TransferDataActivity) this.payload;
                // The result is discarded; the call throws NullPointerException when target is
                // null, before any intent is built.
                ui.getClass();
                // Implicit intent with only a fixed action; startActivity throws
                // ActivityNotFoundException when no activity handles it.
                Intent intent = new Intent("com.lanbetec.action.SHOW_MAIN");
                activity.startActivity(intent);
                return;
            case 2:
                InstructionsGroupAdapter adapter = (InstructionsGroupAdapter) this.target;
                // Stays empty for item types other than 4 and 5, so the logged event is then the
                // decoded prefix alone.
                String contentRef = "";
                switch (((InstructionItem) this.payload).type) {
                    case 4:
                        contentRef = CommonHelper.decodeString("", "");
                        break;
                    case 5:
                        contentRef = CommonHelper.decodeString("", "");
                        break;
                }
                AnalyticsLogger.logEvent(CommonHelper.decodeString("", "") + contentRef);
                // The adapter's context must be an Activity, or this cast throws
                // ClassCastException.
                FeedbackActivity.start((Activity) adapter.getContext(),
                        9);
                return;
            case 3:
                InstructionsParagraphAdapter instructionsParagraphAdapter = (InstructionsParagraphAdapter) this.target;
                InstructionItem instructionItem = (InstructionItem) this.payload;
                // Stays empty for item types other than 7, 8 and 9.
                String logContent = "";
                switch (instructionItem.type) {
                    case 7:
                        logContent = CommonHelper.decodeString("", "");
                        break;
                    case 8:
                    case 9:
                        // For types 8 and 9 the suffix is a decoded prefix plus one of two decoded
                        // strings, picked by whether any group contains the decoded key.
                        StringBuilder sb = new StringBuilder().append(CommonHelper.decodeString("", ""));
                        boolean found = false;
                        // A null groups list counts as not found and picks the second string.
                        if (instructionItem.groups != null) {
                            // Each group is a list; look for one that holds the key.
                            for (Object group : instructionItem.groups) {
                                if (((List) group).contains(CommonHelper.decodeString("", ""))) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                        if (found) {
                            logContent = CommonHelper.decodeString("", "");
                        } else {
                            logContent = CommonHelper.decodeString("", "");
                        }
                        logContent = sb.append(logContent).toString();
                        break;
                }
                AnalyticsLogger.logEvent(CommonHelper.decodeString("", "") + logContent);
                FeedbackActivity.start((Activity) instructionsParagraphAdapter.getContext(),
                        9);
                return;
            case 4:
                // The entry's value is a Pair whose first element is an optional per-entry
                // callback; the cast fails if the value is not a Pair.
                Function2 function2 = (Function2) ((Pair) ((Map.Entry) this.target).getValue()).getFirst();
                ItemAdapter.BindingHolder holder = (ItemAdapter.BindingHolder) this.payload;
                // Falls back to the adapter-wide click listener when the entry has no callback; if
                // both are null the click is ignored.
                if (function2 == null) {
                    function2 = (Function2) holder.adapter.clickListener;
                }
                if (function2 != null) {
                    // Passing the clicked view's id lets one callback tell apart several clickable
                    // views in the same row.
                    function2.invoke(holder, view.getId());
                }
                return;
            default:
                // Reached for every kind above 4: reads field a of the F0_2 target and calls h
                // with the ad data and the clicked view's context.
                com.my.target.j.a_2 targetHandler = ((com.my.target.F0_2) this.target).a;
                AdData adData = (AdData) this.payload;
                Context context = view.getContext();
                targetHandler.h(adData, context);
                return;
        }
    }
}
