package androidx.databinding;

/**
 * The mapper the data-binding compiler writes beside an app: the app's mapper, merged with its
 * dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new tech.zallavex.studyplayer.DataBinderMapperImpl());
    }
}
