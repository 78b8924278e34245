package dispatch;

import com.brinelin.cleanmodel.clean.presenter.compress.SimilarPresenter;
import com.selvovan.room.AppDatabase;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Background step of the similar-photo grouping: kind 4 counts the rows of the similarity-key
 * table that belong to the groups still shown, and emits that count.
 */
public final class MediaDispatcher implements ObservableOnSubscribe<Object> {
    public final int kind;
    public final SimilarPresenter presenter;
    public final List keys;

    public MediaDispatcher(int kind, SimilarPresenter presenter, List keys) {
        this.kind = kind;
        this.presenter = presenter;
        this.keys = keys;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        List<String> keyList = new ArrayList<>();
        for (Object key : keys) {
            keyList.add((String) key);
        }
        emitter.onNext(AppDatabase.Holder.instance.similarKeyDao().countByKeys(keyList));
        emitter.onComplete();
    }
}
