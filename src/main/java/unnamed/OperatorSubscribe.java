/*
 * On subscription, makes an emitter from the upstream source, wraps it together with the observer,
 * scheduler and error-delay flag in a Subscriber, gives that to the observer, then schedules the
 * emitter.
 */
package unnamed;

public final class OperatorSubscribe extends Operator {
    public final boolean delayError;
    public final Source upstream;

    public OperatorSubscribe(Scheduler scheduler, Source source, boolean delayError) {
        super(scheduler);
        this.upstream = source;
        this.delayError = delayError;
    }

    @Override
    public final void subscribeActual(Observer2 observer) {
        Emitter emitter = this.upstream.createEmitter();
        Subscriber subscriber = new Subscriber(observer, emitter, this.scheduler, this.delayError);
        // The observer receives its subscriber before emitter.schedule is called.
        observer.onSubscribe(subscriber);
        emitter.schedule(subscriber);
    }
}
