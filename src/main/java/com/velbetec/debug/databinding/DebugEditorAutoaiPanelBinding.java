package com.velbetec.debug.databinding;

import android.view.View;

import gallery.photogallery.pictures.vault.album.databinding.EditorAutoaiPanelBinding;

/**
 * The binding the debug dialog list uses for its included auto-AI panel: the layout is the
 * editor's editor_autoai_panel, so it binds with EditorAutoaiPanelBinding.
 */
public final class DebugEditorAutoaiPanelBinding {
    private DebugEditorAutoaiPanelBinding() {
    }

    public static EditorAutoaiPanelBinding bind(View view) {
        return EditorAutoaiPanelBinding.bind(view);
    }
}
