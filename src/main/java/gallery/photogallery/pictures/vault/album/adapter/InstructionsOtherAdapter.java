/*
 * Binds the instruction card of type 1001. The card shows item.content as text. When that content
 * equals the help_cont string, the line breaks and markers are rewritten into HTML and parsed with
 * a ClickableTagHandler. LinkTouchMovement is then installed so that only taps on clickable spans
 * are handled. That movement object is created lazily and shared through a static field.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import app.viewholder.BindingViewHolder;

import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider;

import app.clean.ActionClickListener;
import app.theme.ClickableTagHandler;
import app.data.model.InstructionItem;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.databinding.ItemInstructionsBinding;

public class InstructionsOtherAdapter extends VBBaseItemProvider {

    /** The item's binding: the base would read its type from a type argument this class doesn't give. */
    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemInstructionsBinding binding = ItemInstructionsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingViewHolder<>(binding, binding.getRoot());
    }

    @Override
    public final int getItemViewMultiType() {
        // Type 1001 routes these cards here from the multi-adapter.
        return 1001;
    }

    @Override
    public final void convertMulti(ViewBinding binding, Object data, int position) {
        ItemInstructionsBinding itemBinding = (ItemInstructionsBinding) binding;
        InstructionItem item = (InstructionItem) data;

        itemBinding.stepImage.setImageResource(item.iconRes);
        itemBinding.subtitleText.setText(item.description);

        itemBinding.iconImage.setImageResource(gallery.photogallery.pictures.vault.album.R.mipmap.arrow);
        itemBinding.iconImage.setRotation(item.expanded ? 180 : 0);
        itemBinding.descriptionText.setVisibility(item.expanded ? View.VISIBLE : View.GONE);
        itemBinding.actionButton.setVisibility(item.expanded ? View.VISIBLE : View.GONE);
        itemBinding.titleText.setVisibility(item.expanded ? View.GONE : View.VISIBLE);
        itemBinding.actionButton.setBackgroundResource(gallery.photogallery.pictures.vault.album.R.drawable.button_restore_purple_bg);

        itemBinding.descriptionText.setText(item.content);
        // The text is read back from the view and compared with the help_cont resource, and only
        // that exact text gets link handling.
        String content = itemBinding.descriptionText.getText().toString();

        if (TextUtils.equals(getContext().getString(gallery.photogallery.pictures.vault.album.R.string.help_cont), content)) {

            if (!TextUtils.isEmpty(content)) {
                // "\n\n" is replaced before "\n"; in the reverse order each blank line would
                // already have been consumed as two single breaks.
                content = content.replace("\n\n", CommonHelper.decodeString("", ""))
                        .replace("\n", CommonHelper.decodeString("", ""))
                        .replace(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                        .replace(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""));
                // Html.fromHtml gets no image getter, and custom tags go to a ClickableTagHandler
                // that holds a ResultCallback for this provider.
                Spanned spanned = Html.fromHtml(content, null, new ClickableTagHandler(getContext(), new ResultCallback(this, 0)));
                itemBinding.descriptionText.setText(spanned);
            }

            // Created on first use and then shared by every card that shows the help text.
            if (LinkTouchMovement.instance == null) {
                LinkTouchMovement.instance = new LinkTouchMovement();
            }

            itemBinding.descriptionText.setMovementMethod(LinkTouchMovement.instance);
            // The view itself is made non-clickable, so the movement method alone reacts to span
            // touches.
            itemBinding.descriptionText.setClickable(false);
            itemBinding.descriptionText.setLongClickable(false);
        } else {
            // Clearing the movement method matters because a recycled holder may still carry
            // LinkTouchMovement from a help card.
            itemBinding.descriptionText.setMovementMethod(null);
            itemBinding.descriptionText.setClickable(false);
            itemBinding.descriptionText.setLongClickable(false);
        }


        itemBinding.actionButton.setOnClickListener(new ActionClickListener(3, this, item));
    }

    // Only consumes touches that land on a clickable span
    public static final class LinkTouchMovement extends LinkMovementMethod {
        /**
         * The shared instance, assigned by convertMulti on first use.
         */
        public static LinkTouchMovement instance;

        @Override
        public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            // Only ACTION_UP (1) and ACTION_DOWN (0) are examined; moves and cancels fall through
            // to return false.
            if (action == 1 || action == 0) {
                // Touch coordinates are moved into layout space by removing padding and adding
                // scroll. For example, a touch at x 50 with left padding 20 and no scroll maps to
                // layout x 30.
                int x = (((int) motionEvent.getX()) - textView.getTotalPaddingLeft()) + textView.getScrollX();
                int y = (((int) motionEvent.getY()) - textView.getTotalPaddingTop()) + textView.getScrollY();
                Layout layout = textView.getLayout();
                if (layout != null) {
                    int charOffset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                    ClickableSpan[] clickableSpanArr = spannable.getSpans(charOffset, charOffset, ClickableSpan.class);
                    // Only when a span covers that character does the base LinkMovementMethod
                    // handle the event. Elsewhere false is returned, so the touch passes on.
                    if (clickableSpanArr.length > 0) {

                        return super.onTouchEvent(textView, spannable, motionEvent);
                    }
                }
            }
            return false;
        }
    }

}
