package selectors;

import com.selvovan.room.bean.SimilarDto;

import java.util.function.Function;

/** The value a similar photo is compared by; kind 0 is its file size. */
public final class ValueKeyExtractor implements Function<SimilarDto, Long> {
    public final int kind;

    public ValueKeyExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public Long apply(SimilarDto dto) {
        return dto.size;
    }
}
