package app.dispatch8;

import app.async.RawQuery;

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
}
