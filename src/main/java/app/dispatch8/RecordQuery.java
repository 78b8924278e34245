/*
 * Declares record lookups and saves over raw Lists, then adds default methods that expose the same
 * operations under other names and with typed element lists. Each default forwards its arguments
 * straight to one abstract method, so implementers supply only the abstract ones.
 */
package app.dispatch8;

import app.async.RawQuery;
import app.detect.PictureSignature;
import app.grouping.DateGroup;
import app.grouping.SceneDateGroup;

import java.util.ArrayList;
import java.util.List;

public interface RecordQuery {
    List findByRange(int type, long start, long end);
    List findByName(long actorId, String name, long limit, long offset);
    List findByFilter(RawQuery filter);
    List findAllByFilter(RawQuery filter);
    List findByIds(long start, long end, long limit);
    int countById(long id);
    List findByKey(long offset, String key, long limit, String direction);
    List findByTimes(long start, long end, String key);
    List findByCriteria(RawQuery criteria);
    void saveAll(ArrayList items);
    Long latestId();

    // Other names callers read the signatures by.
    default List<SceneDateGroup> getSceneGroupByRaw(RawQuery query) { return findByFilter(query); }

    /**
     * Same call as getSceneGroupByRaw; both reach findByFilter.
     */
    default List<SceneDateGroup> queryGroupsByRaw(RawQuery query) { return findByFilter(query); }

    default List<DateGroup> getGroupByRaw(RawQuery query) { return findAllByFilter(query); }

    default List<PictureSignature> getListBetweenTimeByRaw(RawQuery query) { return findByCriteria(query); }

    default Long queryRoundStart() { return latestId(); }

    /**
     * The list is copied into a new ArrayList because saveAll takes that type; a null list throws
     * in the ArrayList constructor.
     */
    default void insertAll(List<PictureSignature> signatures) { saveAll(new ArrayList<>(signatures)); }

    default int getSignatureCount(long beforeCreateTime) { return countById(beforeCreateTime); }

    /**
     * Arguments pass by position: offset becomes type, beforeCreateTime becomes start, and
     * afterUid becomes end.
     */
    default List<PictureSignature> getSignatureList(int offset, long beforeCreateTime, long afterUid) { return findByRange(offset, beforeCreateTime, afterUid); }
}
