/*
 * Binds the expandable instruction card of type 1003, reusing the group card's layout. When
 * expanded, it clears contentLayout and adds one unshaded TextView per line of item.content.
 * Paragraphs are split on blank lines and lines on single breaks. Each line's keywords come from
 * item.lineSubtitles for its paragraph, sliced by the markers in that line, and are rendered by
 * HtmlTextUtils with DispatchingFunction code 25. The action button gets a ClickHandler for the
 * item.
 */
package gallery.photogallery.pictures.vault.album.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import app.viewholder.BindingViewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.ga.editor.basecommon.adapter.baseHolder.VBBaseItemProvider;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import app.dispatch9.ClickHandler;
import app.theme.HtmlTextUtils;
import app.data.model.InstructionItem;
import app.query.DispatchingFunction;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.more.InstructionsCallback;
import gallery.photogallery.pictures.vault.album.databinding.ItemInstructionsGroupBinding;

import java.util.Collections;
import java.util.List;

public class InstructionsParagraphAdapter extends VBBaseItemProvider {

    /** The item's binding: the base would read its type from a type argument this class doesn't give. */
    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemInstructionsGroupBinding binding = ItemInstructionsGroupBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingViewHolder<>(binding, binding.getRoot());
    }
    /**
     * Set by the owning screen; no method in this class reads it directly.
     */
    public InstructionsCallback listener;

    @Override
    public final int getItemViewMultiType() {
        // Type 1003 routes paragraph cards here from the multi-adapter.
        return 1003;
    }

    @Override
    public final void convertMulti(ViewBinding binding, Object data, int position) {
        ItemInstructionsGroupBinding groupBinding = (ItemInstructionsGroupBinding) binding;
        InstructionItem item = (InstructionItem) data;

        groupBinding.stepImage.setImageResource(item.iconRes);
        groupBinding.descriptionText.setText(item.description);

        groupBinding.iconImage.setImageResource(gallery.photogallery.pictures.vault.album.R.mipmap.arrow);
        groupBinding.iconImage.setRotation(item.expanded ? 180 : 0);
        // Content and title take opposite visibilities, so only one shows for a given expanded
        // state.
        groupBinding.contentLayout.setVisibility(item.expanded ? View.VISIBLE : View.GONE);
        groupBinding.actionButton.setVisibility(item.expanded ? View.VISIBLE : View.GONE);
        groupBinding.titleText.setVisibility(item.expanded ? View.GONE : View.VISIBLE);
        groupBinding.actionButton.setBackgroundResource(gallery.photogallery.pictures.vault.album.R.drawable.button_restore_purple_bg);

        if (item.expanded) {
            // Cleared before rebuilding so a rebind does not duplicate line views.
            groupBinding.contentLayout.removeAllViews();

            String fullContent = item.content;
            // item.content must be non-null here. The limit -1 keeps trailing empty paragraphs,
            // which keeps paragraph i aligned with lineSubtitles.get(i).
            String[] paragraphs = fullContent.split("\n\n", -1);

            int paragraphMarginDp = CompatUtil.dimenToPx(gallery.photogallery.pictures.vault.album.R.dimen.qb_px_4);
            int lineMarginDp = CompatUtil.dimenToPx(gallery.photogallery.pictures.vault.album.R.dimen.qb_px_6);

            for (int i = 0; i < paragraphs.length; i++) {
                String paragraph = paragraphs[i];
                List<String> lineGroups = Collections.emptyList();

                // A missing or null group for paragraph i becomes an empty list, and every line of
                // that paragraph then gets an empty slice.
                if (item.lineSubtitles != null && item.lineSubtitles.size() > i) {
                    List<List<String>> allSubtitles = item.lineSubtitles;
                    lineGroups = allSubtitles.get(i);
                    if (lineGroups == null) {
                        lineGroups = Collections.emptyList();
                    }
                }
                String[] lines = paragraph.split("\n", -1);

                // startIndex is reset for each paragraph because each paragraph has its own
                // keyword list.
                int startIndex = 0;
                for (int j = 0; j < lines.length; j++) {
                    String lineContent = lines[j];
                    // 统计每行中的标记数量
                    int markerCount = 0;
                    int searchIndex = 0;
                    // Counts marker matches in the line, moving the search three characters past
                    // the start of each match.
                    while ((searchIndex = lineContent.indexOf(CommonHelper.decodeString("", ""), searchIndex)) != -1) {
                        markerCount++;
                        searchIndex += 3;
                    }

                    // Clamping keeps short keyword lists from throwing. With 1 keyword and a first
                    // line holding 2 markers, that line gets [0,1), and the next line starts at 2
                    // and gets the empty [1,1).
                    int safeStart = Math.min(startIndex, lineGroups.size());
                    int safeEnd = Math.min(startIndex + markerCount, lineGroups.size());
                    List<String> currentLineGroup = lineGroups.subList(safeStart, safeEnd);
                    startIndex += markerCount;
                    String htmlSubtitle = lines[j];
                    // Styled the same way as the group card's createTextView: typeface 1, color_9,
                    // 13sp.
                    TypeFaceTextView textView = new TypeFaceTextView(getContext());
                    textView.setTypeFace(1);
                    textView.setTextColor(ContextCompat.getColor(getContext(), gallery.photogallery.pictures.vault.album.R.color.color_9));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    HtmlTextUtils.applyHtmlText(textView, htmlSubtitle, currentLineGroup, (kotlin.jvm.functions.Function1) new DispatchingFunction(this, 25));
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    // The first line of paragraph 0 gets no margin. The first lines of later
                    // paragraphs get qb_px_4, and every other line gets qb_px_6.
                    if (i > 0 && j == 0) {
                        // 每段第一行：段落上方间距
                        textParams.topMargin = paragraphMarginDp;
                    } else if (j > 0) {
                        // 段落内每行：行上方间距
                        textParams.topMargin = lineMarginDp;
                    }

                    textView.setLayoutParams(textParams);
                    groupBinding.contentLayout.addView(textView);
                }
            }
        } else {
            // A collapsed card drops its line views, so the next expand rebuilds them from the
            // current content.
            groupBinding.contentLayout.removeAllViews();
        }
        // The handler is rebound on every bind, so the button always acts on the item currently
        // shown.
        groupBinding.actionButton.setOnClickListener(new ClickHandler(3, this, item));
    }
}
