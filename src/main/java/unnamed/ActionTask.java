/*
 * Runs as a task that reports exactly one analytics event through the dispatcher reached via the
 * owner's target, an adapter that must also be a PlayerHolder. The constructor that was used fixes
 * the kind, and the kind picks the event code and the invoker passed to sendEvent. Kinds 3 and 4
 * stamp the event with the time for the period tracker's current period. Every other kind uses the
 * dispatcher's default event time. A target that is not a PlayerAdapter and PlayerHolder throws
 * ClassCastException when the task runs.
 */
package unnamed;

public final class ActionTask implements Runnable {
    /**
     * Kinds 0 to 5 each have their own branch in run(); any other value, such as 6 from the Format
     * constructor, takes the default branch and sends event 1017.
     */
    public final int kind;
    public final Host owner;

    /**
     * Always builds kind 3, so run() sends event 1018 timed for the current period; the int and
     * long arguments are not kept.
     */
    public ActionTask(Host host, int value, long j) {
        this.kind = 3;
        this.owner = host;
    }

    @Override
    public final void run() {
        EventDispatcher dispatcher;

        // Each branch repeats the same lookup of the dispatcher and differs only in the event
        // code, the invoker and how the event time is chosen.
        switch (this.kind) {
            case 0:
                PlayerAdapter playerAdapter1 = (PlayerAdapter) this.owner.target;
                String TAG = Util.TAG;
                PlayerHolder playerHolder1 = (PlayerHolder) playerAdapter1;
                dispatcher = playerHolder1.player.analytics;
                dispatcher.sendEvent(dispatcher.defaultEventTime(), 1016, new EventInvoker(4));
                break;
            case 1:
                PlayerAdapter playerAdapter2 = (PlayerAdapter) this.owner.target;
                String TAG2 = Util.TAG;
                PlayerHolder playerHolder2 = (PlayerHolder) playerAdapter2;
                dispatcher = playerHolder2.player.analytics;
                dispatcher.sendEvent(dispatcher.defaultEventTime(), 1030, new CallbackInvoker(15));
                break;
            case 2:
                PlayerAdapter playerAdapter3 = (PlayerAdapter) this.owner.target;
                String TAG3 = Util.TAG;
                PlayerHolder playerHolder3 = (PlayerHolder) playerAdapter3;
                dispatcher = playerHolder3.player.analytics;
                dispatcher.sendEvent(dispatcher.defaultEventTime(), 1019, new CallbackInvoker(22));
                break;
            case 3:
                PlayerAdapter playerAdapter4 = (PlayerAdapter) this.owner.target;
                String TAG4 = Util.TAG;
                PlayerHolder playerHolder4 = (PlayerHolder) playerAdapter4;
                dispatcher = playerHolder4.player.analytics;
                // The tracker's current period id is cast to MediaPeriodId, so the tracker must
                // hold that type or run() throws ClassCastException.
                dispatcher.sendEvent(dispatcher.eventTimeFor((MediaPeriodId) dispatcher.periodTracker.currentPeriodId), 1018, new EventInvoker(12));
                break;
            case 4:
                PlayerAdapter playerAdapter5 = (PlayerAdapter) this.owner.target;
                String TAG5 = Util.TAG;
                PlayerHolder playerHolder5 = (PlayerHolder) playerAdapter5;
                dispatcher = playerHolder5.player.analytics;
                dispatcher.sendEvent(dispatcher.eventTimeFor((MediaPeriodId) dispatcher.periodTracker.currentPeriodId), 1021, new EventInvoker(14));
                break;
            case 5:
                PlayerAdapter playerAdapter6 = (PlayerAdapter) this.owner.target;
                String TAG6 = Util.TAG;
                PlayerHolder playerHolder6 = (PlayerHolder) playerAdapter6;
                dispatcher = playerHolder6.player.analytics;
                dispatcher.sendEvent(dispatcher.defaultEventTime(), 1015, new EventInvoker(26));
                break;
            default:
                PlayerAdapter playerAdapter7 = (PlayerAdapter) this.owner.target;
                String TAG7 = Util.TAG;
                PlayerHolder playerHolder7 = (PlayerHolder) playerAdapter7;
                dispatcher = playerHolder7.player.analytics;
                dispatcher.sendEvent(dispatcher.defaultEventTime(), 1017, new EventInvoker(22));
                break;
        }
    }

    /**
     * Always builds kind 0, so run() sends event 1016 with the default event time.
     */
    public ActionTask(Host host, String str, long j, long j2) {
        this.kind = 0;
        this.owner = host;
    }

    /**
     * Always builds kind 4, so run() sends event 1021 timed for the current period.
     */
    public ActionTask(Host host, long j, int i) {
        this.kind = 4;
        this.owner = host;
    }

    /**
     * Builds kind 6, which has no case of its own and falls to the default branch.
     */
    public ActionTask(Host host, Format format, FormatInfo formatInfo) {
        this.kind = 6;
        this.owner = host;
    }

    /**
     * Only the int decides the kind: for example, i = 1 makes run() send 1030 and i = 2 makes it
     * send 1019, both with the default event time.
     */
    public ActionTask(Host host, Object obj, int i) {
        this.kind = i;
        this.owner = host;
    }
}
