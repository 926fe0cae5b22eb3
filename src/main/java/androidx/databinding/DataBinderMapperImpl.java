package androidx.databinding;

/**
 * The mapper the data-binding compiler writes beside an app: the app's mapper, merged with its
 * dependencies. The app's mapper is added by class name (MergedDataBinderMapper loads it on the
 * first lookup), so this class compiles while tech.zallavex.studyplayer.DataBinderMapperImpl
 * still waits for the custom views of activity_player and activity_checkin_history.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper("tech.zallavex.studyplayer.DataBinderMapperImpl");
    }
}
