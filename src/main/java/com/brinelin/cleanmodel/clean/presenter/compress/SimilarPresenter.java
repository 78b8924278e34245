/*
 * Builds groups of similar items for display and removes chosen items from them. groupByKey
 * buckets items by keyPath, may drop some keys and hand others to a background task, orders what
 * is left and keeps only keys with more than one item. buildGroups turns that map into
 * SimilarGroup objects, can preselect all but the first item of each, and passes the paths of
 * single-item keys to PrivateDataUtil.batchDeletePaths. takeGroupPaths strips selected or all
 * items from one group and returns their paths.
 */
package com.brinelin.cleanmodel.clean.presenter.compress;

import dispatch.MediaDispatcher;
import app.dispatch.MultiHandler;
import app.dispatch.TaskDispatcher;

import format.StringFormatter;

import functions.ErrorHandlers;
import schedulers.IoScheduler;

import entity.KeyValue;
import app.scanmodel.SimilarGroup;

import com.selvovan.room.bean.BaseBean;
import com.selvovan.room.bean.SimilarDto;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.mvpvm.BasePresenter;

import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;

import app.editor.support.PrivateDataUtil;

import selectors.ValueKeyExtractor;
import sorting.EntryComparator;

public class SimilarPresenter extends BasePresenter<recreate.RecreateAware> {
    /**
     * Paths of keys that had exactly one item in the latest buildGroups call; cleared at the start
     * of each call.
     */
    public final ArrayList uniquePaths = new ArrayList<>();

    // Removes the selected (or all) items of the group at index i and returns their paths
    public static ArrayList takeGroupPaths(ArrayList list, int i, boolean allSelected) {
        ArrayList path = new ArrayList();

        for (int j = 0; j < list.size(); ++j) {
            SimilarGroup similarGroup = (SimilarGroup) list.get(j);
            if (j == i) {
                // Walks backward so that removing index k never shifts items not yet visited; an
                // index i outside the list returns an empty list.
                for (int k = similarGroup.items.size() - 1; k >= 0; --k) {
                    List<SimilarDto> items = similarGroup.items;
                    if (allSelected || items.get(k).isSelect) {
                        path.add(items.get(k).path);
                        ((SimilarGroup) list.get(j)).items.remove(k);
                    }
                }

                return path;
            }
        }

        return path;
    }


    public final List<SimilarGroup> buildGroups(LinkedHashMap<String, List<SimilarDto>> map, boolean unImportant) {
        uniquePaths.clear();
        ArrayList groups = new ArrayList();

        for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
            Entry entry = (Entry) iterator.next();
            List items = (List) entry.getValue();
            if (items.size() > 1) {
                // Every item after the first is preselected, and the first item's flag is left as
                // it was.
                if (unImportant) {
                    for (int i = 1; i < items.size(); ++i) {
                        ((SimilarDto) items.get(i)).isSelect = true;
                    }
                }

                groups.add(new SimilarGroup((List) entry.getValue()));
            } else if (ListUtil.isNotEmpty(items)) {
                uniquePaths.add(((SimilarDto) items.get(0)).path);
            }
        }

        // The single-item paths are handed off on every call, even when no key had a single item.
        PrivateDataUtil.batchDeletePaths(uniquePaths, new StringFormatter(15));
        return groups;
    }

    public final HashMap groupByKey(List list) {
        LinkedHashMap countMap = new LinkedHashMap();
        HashMap nonCountMap = new HashMap();
        ArrayList keys = new ArrayList();
        int i = 0;

        List listItems;
        int size;
        for (size = 0; size < list.size(); ++size) {
            SimilarDto similarDto = (SimilarDto) list.get(size);
            // Buckets items by keyPath in first-seen order and marks in nonCountMap each key that
            // has at least one item whose otherValueInt is 0.
            if (countMap.get(similarDto.keyPath) == null) {
                listItems = new ArrayList();
                listItems.add(similarDto);
                if (similarDto.otherValueInt == 0) {
                    nonCountMap.put(similarDto.keyPath, true);
                }

                keys.add(similarDto.keyPath);
                countMap.put(similarDto.keyPath, listItems);
            } else {
                if (similarDto.otherValueInt == 0 && nonCountMap.get(similarDto.keyPath) == null) {
                    nonCountMap.put(similarDto.keyPath, true);
                }

                ((List) countMap.get(similarDto.keyPath)).add(similarDto);
            }
        }

        listItems = new ArrayList();
        // When some keys lack such an item, those keys are dropped and the marked keys go to a
        // background task on IoScheduler.IO; if every key is marked, nothing is dropped or
        // dispatched. Example: A(k1, 0), B(k1, 5) and C(k2, 3) drop k2 and dispatch [k1].
        if (countMap.size() != nonCountMap.size()) {
            ArrayList nonCountKeys = new ArrayList();

            int k;
            for (k = 0; k < keys.size(); ++k) {
                if (!nonCountMap.containsKey(keys.get(k))) {
                    countMap.remove(keys.get(k));
                } else {
                    nonCountKeys.add(keys.get(k));
                }
            }

            new ObservableCreate<>(new MediaDispatcher(4, this, nonCountKeys)).subscribeOn(IoScheduler.IO).subscribe(new TaskDispatcher(14), new MultiHandler(8), ErrorHandlers.COMPLETE);
        }


        long value = 0L;
        for (Iterator iterator = countMap.entrySet().iterator(); iterator.hasNext(); ) {
            Entry entry = (Entry) iterator.next();
            // Each key is ranked by otherValueInt2 of its maximal item as chosen by
            // ValueKeyExtractor(0); the buckets are never empty, so get() always has a value.
            BaseBean max = (SimilarDto) ((List) entry.getValue()).stream().max(Comparator.comparing(new ValueKeyExtractor(0))).get();
            if (max != null) {
                value = max.otherValueInt2;
            }
            listItems.add(new KeyValue((String) entry.getKey(), value));
        }

        if (ListUtil.isNotEmpty(listItems)) {
            // Sorting the key-value pairs fixes the order of the returned map.
            Collections.sort(listItems, new EntryComparator(3));
        }

        LinkedHashMap result = new LinkedHashMap();
        new ArrayList();

        // Only keys with more than one item are kept, inserted in sorted order into a
        // LinkedHashMap, so callers that iterate the result see that order; e.g. the k1 above
        // yields {k1: [A, B]}.
        for (i = 0; i < listItems.size(); ++i) {
            List items = (List) countMap.get(((KeyValue) listItems.get(i)).key);
            if (items != null && items.size() > 1) {
                items.size();
                result.put(((KeyValue) listItems.get(i)).key, items);
            }
        }

        return result;
    }
}
