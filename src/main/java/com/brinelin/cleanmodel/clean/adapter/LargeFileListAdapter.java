/*
 * Renders a list of FileItem rows through two item providers, one for headers and one for files.
 * The base adapter routes each row to a provider by the itemType value that getItemType reads
 * straight from the item.
 */
package com.brinelin.cleanmodel.clean.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;

import java.util.List;

import model.FileItem;
import provider.FileItemProvider;
import provider.HeaderItemProvider;

public class LargeFileListAdapter extends BaseProviderMultiAdapter<FileItem> {
    public FileItemProvider itemProvider;

    @Override
    public final int getItemType(List<? extends FileItem> list, int i) {
        return list.get(i).itemType;
    }

    public LargeFileListAdapter(boolean z) {
        addItemProvider(new HeaderItemProvider());
        FileItemProvider fileItemProvider = new FileItemProvider(z);
        addItemProvider(fileItemProvider);
        // The file provider is kept in a public field so callers can reach it after construction.
        // The constructor flag z is passed to it unchanged.
        itemProvider = fileItemProvider;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
