package androidx.databinding;

/** DataBindingUtil does "new DataBinderMapperImpl()" of this class: normally generated, here hand-written. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.selnovel.ai.art.anime.DataBinderMapperImpl());
    }
}
