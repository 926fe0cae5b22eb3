/*
 * A single Function class whose apply behaviour is chosen by kind, with target holding the object
 * captured for that behaviour. Kinds 1 and 9 to 14 treat target as a WorkerContext and forward to
 * static worker mappers. Kinds 4 and 5 build an EnumSet from a collection, and kind 3 invokes a
 * Method reflectively. Kinds 0, 2 and 6 to 8 forward to activity, lookup, adapter and client
 * helpers. Each kind must be paired with a target and argument of the cast types, or apply throws
 * ClassCastException.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import tech.zallavex.studyplayer.domain.MediaFile;
import tech.zallavex.studyplayer.presentation.adapter.PlayListAdapter;
import tech.zallavex.studyplayer.presentation.ui.activity.DisplayActivity;
import tech.zallavex.studyplayer.presentation.ui.activity.ResourceCategoryActivity;
import tech.zallavex.studyplayer.utils.RetrofitClient;
import tech.zallavex.studyplayer.work.DownloadWordbookWorker;
import tech.zallavex.studyplayer.work.SyncResourceGroupWorker;
import tech.zallavex.studyplayer.work.SyncResourceWorker;
import tech.zallavex.studyplayer.work.UpdateWordbookWorker;

public final class DispatchFunction implements Function {

    public final int kind;
    public final Object target;

    public DispatchFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object x) {

        switch(kind) {

            case 1:
                return DownloadWordbookWorker.invokeForEntity(
                        (WorkerContext) target,
                        x
                );
            case 9:
                return SyncResourceGroupWorker.invokeForId(
                        (WorkerContext) target,
                        x
                );
            case 10:
                return SyncResourceGroupWorker.invokeForEntity(
                        (WorkerContext) target,
                        x
                );
            case 13:
                return UpdateWordbookWorker.applyWordMapper(
                        (WorkerContext) target,
                        x
                );
            case 14:
                return UpdateWordbookWorker.applyItemDtoMapper(
                        (WorkerContext) target,
                        x
                );
            case 11:
                return SyncResourceWorker.applyIdMapper(
                        (WorkerContext) target,
                        x
                );
            case 12:
                return SyncResourceWorker.applyEntityMapper(
                        (WorkerContext) target,
                        x
                );
            // EnumSet.copyOf rejects an empty collection that is not itself an EnumSet, so an
            // empty input uses noneOf with the element class instead. If the element type is not a
            // Class, an empty input still reaches copyOf.
            case 4:
                Collection c = (Collection) x;
                Type elementType = (Type) target;
                if(c.isEmpty() && elementType instanceof Class<?> cls)
                    return (EnumSet<?>) EnumSet.noneOf((Class) cls);
                else
                    return (EnumSet<?>) EnumSet.copyOf(c);
            case 5:
                // Same as kind 4, but the element type comes from the TypeHolder's elementType
                // field rather than from target itself.
                TypeHolder typeHolder = (TypeHolder) target;
                Collection c2 = (Collection) x;
                if(c2.isEmpty() && typeHolder.elementType instanceof Class<?> cls2) {
                    return (EnumSet<?>) EnumSet.noneOf((Class) cls2);
                }
                else { return (EnumSet<?>) EnumSet.copyOf(c2); }
            case 6:
                return PlayListAdapter.mapSelectedEntry(
                        (PlayListAdapter) target,
                        (Map.Entry<?,?>) x
                );
            case 0:
                return DisplayActivity.toMovie(
                        (DisplayActivity) target,
                        (MediaFile) x
                );
            case 7:
                return ResourceCategoryActivity.streamTags(
                        (Gson) target,
                        (String) x
                );
            case 8:
                return RetrofitClient.joinKeyValue(
                        (HashMap<?,?>) target,
                        (String) x
                );
            // Calls the Method with x as receiver and no arguments. Any Throwable, including one
            // thrown inside the method, is logged and null is returned.
            case 3:
                Object newInstance = null;
                Method method = (Method) target;
                try {
                    newInstance = method.invoke(x);
                } catch (Throwable e) {
                    ErrorLogger.logError("create instance error", e);
                }
                return newInstance;
            case 2:
                return ((Lookup) x).lookup(target);
            // Reached for every kind not listed above. The Long is passed to format as a Number,
            // which DateFormat treats as milliseconds.
            default:
                return ((SimpleDateFormat) target).format((Long) x);
        }
    }
}
