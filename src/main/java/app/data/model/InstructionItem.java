package app.data.model;

import java.util.Collections;
import java.util.List;

/** One step of the usage guide: its picture, title, text and how its rows are shown. */
public class InstructionItem {
    public final int iconRes;
    public final String description;
    public final String content;
    /** Row type: 1001 a plain step, 1003 a paragraph, 1004 a step with groups of lines. */
    public final int type;
    /** Place of the step in the guide, counted from 1. */
    public final int index;
    /** For each line of the content, the parts of it shown as sub-titles. */
    public final List<List<String>> lineSubtitles;
    public final List<List<String>> groups;
    public boolean expanded;

    public InstructionItem(int iconRes, int index, String description, String content) {
        this(iconRes, description, content, 1001, index, Collections.emptyList());
    }

    public InstructionItem(int iconRes, String description, String content, int type, int index, List<List<String>> lineSubtitles) {
        this.iconRes = iconRes;
        this.description = description;
        this.content = content;
        this.type = type;
        this.index = index;
        this.lineSubtitles = lineSubtitles;
        this.groups = lineSubtitles;
    }
}
