package de.dravirix.app.bus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's event bus: events posted on any thread reach every subscriber of their class.
 */
@Singleton
public class RxBus {

    /**
     * toSerialized makes onNext from several threads safe; a bare PublishSubject is not.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    @Inject
    public RxBus() {
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Only events posted after subscribing arrive; PublishSubject keeps none for late subscribers.
     */
    public <T> Disposable subscribeFor(Class<T> eventClass, Consumer<T> onEvent) {
        return bus.ofType(eventClass).subscribe(onEvent);
    }
}
