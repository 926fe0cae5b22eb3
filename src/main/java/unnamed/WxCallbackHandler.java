/*
 * One class implementing many single-method callback interfaces, where the kind field chosen at
 * construction picks the behaviour of the kind-aware methods. The login and share callbacks
 * forward to WxLoginUtil or WxShareUtil, the result callback completes or cancels its target, the
 * mapper turns stored work records into WorkStatus objects, and the extractor provider builds a
 * fresh extractor array. The static helpers each build an exception from their arguments and throw
 * it, so none of them returns normally.
 */
package unnamed;

import android.view.View;

import com.alipay.android.phone.mrpc.core.HttpException;
import com.yalantis.ucrop.UCropActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.UUID;

import tech.zallavex.wxlogin.callback.WxFail;
import tech.zallavex.wxlogin.callback.WxLoginSucceed;
import tech.zallavex.wxlogin.callback.WxNoInstalled;
import tech.zallavex.wxlogin.callback.WxSucceed;
import tech.zallavex.wxlogin.callback.WxUserCancel;
import tech.zallavex.wxlogin.util.WxLoginUtil;
import tech.zallavex.wxlogin.util.WxShareUtil;

public final class WxCallbackHandler implements ResultCallback, Mapper, ExtractorProvider, InsetsListener, WxUserCancel, WxFail, WxNoInstalled, WxLoginSucceed, WxSucceed {
    /**
     * Values tested are 0 for dispatchResult, 2 for createWorkerArray, and 11, 12 and 13 for the
     * cancel, fail and not-installed callbacks; every other value takes each switch's default
     * branch.
     */
    public final int kind;

    public WxCallbackHandler(int i) {
        this.kind = i;
    }

    @Override // unnamed.ResultCallback
    public void dispatchResult(ResultTarget target, ResultInfo info) {
        // Kind 0 completes the target and any other kind cancels it; info is not read.
        switch (this.kind) {
            case 0:
                target.complete();
                return;
            default:
                target.cancel();
                return;
        }
    }

    @Override // unnamed.Mapper
    public Object apply(Object obj) {
        // A null list maps to null; otherwise each record yields one WorkStatus, in input order.
        Iterable iterable = (List) obj;
        if (iterable != null) {
            int capacity = CollectionUtils.sizeOrDefault(iterable, 10);
            ArrayList list = new ArrayList<>(capacity);
            for (WorkInfoRecord record : (Iterable<WorkInfoRecord>) iterable) {
                List progressList = record.progress;
                // Only the first progress entry is used; an empty list gives WorkData.EMPTY.
                WorkData progress = !progressList.isEmpty() ? (WorkData) progressList.get(0) : WorkData.EMPTY;
                // A malformed id makes UUID.fromString throw IllegalArgumentException, which
                // aborts the whole mapping.
                UUID id = UUID.fromString(record.id);
                id.getClass();
                int state = record.state;
                List tags = record.tags;
                // Copying into a HashSet drops duplicate tags and their order.
                HashSet tagSet = new HashSet<>(tags);
                WorkData output = record.output;
                int runAttemptCount = record.runAttemptCount;
                int generation = record.generation;
                WorkConstraints constraints = record.constraints;
                long initialDelay = record.initialDelay;
                long intervalDuration = record.intervalDuration;
                // Example: an interval of 900000 gives sign 1 and a PeriodInfo with the flex
                // duration, 0 gives null, and a negative value gives -1 and still a PeriodInfo.
                int intervalSign = intervalDuration < 0L ? -1 : intervalDuration == 0L ? 0 : 1;
                PeriodInfo periodInfo;
                if (intervalSign != 0) {
                    long flexDuration = record.flexDuration;
                    periodInfo = new PeriodInfo(intervalDuration, flexDuration);
                } else {
                    periodInfo = null;
                }
                int currentState = record.state;
                long nextRunTime;
                // Only state 1 gets a computed next run time; every other state gets
                // Long.MAX_VALUE.
                if (currentState == 1) {
                    String tag = WorkSpecFields.TAG;
                    boolean backedOff;
                    // Example: runAttemptCount 2 marks the work as backed off, while 0 does not.
                    if (currentState == 1 && runAttemptCount > 0) {
                        backedOff = true;
                    } else {
                        backedOff = false;
                    }
                    int backoffPolicy = record.backoffPolicy;
                    long backoffDelay = record.backoffDelayDuration;
                    long lastEnqueueTime = record.lastEnqueueTime;
                    int periodCount = record.periodCount;
                    boolean periodic = intervalSign != 0;
                    // The eleven arguments are positional, so their order must match
                    // calculateNextRunTime; periodic mirrors the nonzero interval.
                    nextRunTime = WorkSpecUtils.calculateNextRunTime(backedOff, runAttemptCount, backoffPolicy, backoffDelay, lastEnqueueTime, periodCount, periodic, initialDelay, record.flexDuration, intervalDuration, record.nextScheduleTimeOverride);
                } else {
                    nextRunTime = Long.MAX_VALUE;
                }
                int stopReason = record.stopReason;
                list.add(new WorkStatus(id, state, tagSet, output, progress, runAttemptCount, generation, constraints, initialDelay, periodInfo, nextRunTime, stopReason));
            }
            return list;
        }
        return null;
    }

    @Override // unnamed.ExtractorProvider
    public ContainerExtractor[] createWorkerArray() {
        // Kind 2 returns a single TS extractor built with a zero-offset timestamp adjuster, a
        // payload reader factory over an empty sequence and the unsupported subtitle parser; any
        // other kind returns a single FallbackExtractor. Each call makes new instances.
        switch (this.kind) {
            case 2:
                {
                    TimestampOffsetAdjuster adjuster = new TimestampOffsetAdjuster(0L);
                    SequenceIterator emptyIterator = ImmutableSequence.EMPTY_ITERATOR;
                    ArraySequence emptySequence = ArraySequence.EMPTY;
                    PayloadReaderFactory payloadReaderFactory = new PayloadReaderFactory(0, emptySequence);
                    SubtitleParserFactory subtitleParserFactory = SubtitleParsers.UNSUPPORTED;
                    return new ContainerExtractor[]{new TsStreamExtractor(1, 1, subtitleParserFactory, adjuster, payloadReaderFactory)};
                }
            default:
                return new ContainerExtractor[]{new FallbackExtractor()};
        }
    }

    @Override // tech.zallavex.wxlogin.callback.WxFail
    public void fail(int i, String str) {
        // Kind 12 reports the failure to login handling and any other kind to share handling.
        switch (this.kind) {
            case 12:
                WxLoginUtil.onFail(i, str);
                return;
            default:
                WxShareUtil.onFail(i, str);
                return;
        }
    }

    @Override // tech.zallavex.wxlogin.callback.WxNoInstalled
    public void noInstalled() {
        // Kind 13 reports to login handling and any other kind to share handling.
        switch (this.kind) {
            case 13:
                WxLoginUtil.onNotInstalled();
                return;
            default:
                WxShareUtil.onNotInstalled();
                return;
        }
    }

    @Override // unnamed.InsetsListener
    public InsetsState applyInsets(View view, InsetsState insetsState) {
        return UCropActivity.d(view, insetsState);
    }

    @Override // tech.zallavex.wxlogin.callback.WxLoginSucceed
    public void succeed(String str) {
        // Ignores kind, so every instance reports a login success.
        WxLoginUtil.onLoginSucceed(str);
    }

    @Override // tech.zallavex.wxlogin.callback.WxSucceed
    public void succeed() {
        // Ignores kind, so every instance reports a share success.
        WxShareUtil.onShareSucceed();
    }

    @Override // tech.zallavex.wxlogin.callback.WxUserCancel
    public void userCancel() {
        // Kind 11 reports the cancel to login handling and any other kind to share handling.
        switch (this.kind) {
            case 11:
                WxLoginUtil.onUserCancel();
                return;
            default:
                WxShareUtil.onUserCancel();
                return;
        }
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwUnsupportedUnit(Object obj) {
        throw new UnsupportedValueException("Unsupported unit: " + obj);
    }

    /**
     * The message is built with "" + obj, so a null value becomes the text null; num goes first to
     * the constructor.
     */
    public static void throwHttpException(Object obj, Integer num) throws HttpException {
        throw new HttpException(num, "" + obj);
    }

    /**
     * obj.toString() runs before the exception exists, so a null obj throws NullPointerException
     * instead.
     */
    public static void throwIllegalArgument(Object obj, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj.toString()).toString());
    }

    /**
     * Mutates the caller's builder by appending the type text before throwing.
     */
    public static void appendTypeAndThrow(Object obj, StringBuilder sb) {
        sb.append(", type ");
        sb.append(obj);
        String string = sb.toString();
        throw new TypeMismatchException(string);
    }

    public static void throwRuntime(String value) {
        throw new RuntimeException(value);
    }

    /**
     * A null bwVar throws NullPointerException from toString before the ee exception is built.
     */
    public static void throwParseException(String obj, com.umeng.analytics.pro.bw bwVar) throws com.umeng.analytics.pro.ee {
        throw new com.umeng.analytics.pro.ee(new StringBuilder(obj).append(bwVar.toString()).toString());
    }

    /**
     * Parts are joined without separators: str "a=" with 1, "," and 2 gives "a=1,2".
     */
    public static void throwIllegalArgumentWithValues(String str, Object o1, Object o2, Object o3) {
        throw new IllegalArgumentException(new StringBuilder(str).append(o1).append(o2).append(o3).toString());
    }

    public static void throwIllegalStateWithValues(String str, Object o1, Object o2, Object o3, Object o4) {
        String string = new StringBuilder(str).append(o1).append(o2).append(o3).append(o4).toString();
        throw new IllegalStateException(string);
    }

    /**
     * th becomes the cause, so its stack trace travels with the thrown exception.
     */
    public static void throwWithCause(String str, Object obj, Throwable th) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).toString(), th);
    }

    /**
     * Mutates the caller's builder by appending both values before throwing.
     */
    public static void throwFormatted(StringBuilder sb, Object o, Object o2) {
        sb.append(o);
        sb.append(o2);
        String string = sb.toString();
        throw new IllegalArgumentException(string);
    }

    public static void throwAssertion() {
        throw new AssertionError();
    }

    /**
     * Same message rule as throwParseException with the arguments in the other order; a null obj
     * throws NullPointerException.
     */
    public static void throwParseError(Object obj, String str) throws com.umeng.analytics.pro.ee {
        throw new com.umeng.analytics.pro.ee(new StringBuilder(str).append(obj.toString()).toString());
    }

    public static void throwIllegalStateNoMessage() {
        throw new IllegalStateException();
    }

    /**
     * Unlike throwIllegalArgument, append(obj) turns a null obj into the text null rather than
     * failing.
     */
    public static void throwIllegalArgumentWithMessage(Object obj, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).toString());
    }
}
