/*
 * Tracks Rx subscriptions per container in two identity maps guarded by the loader's lock. One map
 * holds a CompositeDisposable per container; the other maps tags to subscriptions for tagged
 * requests. Builder.build calls onStart on the calling thread, registers its observer with the
 * shared default loader, and then subscribes on the io scheduler with results posted to the main
 * looper. The observer removes itself through done when the stream completes or fails. cancelAll
 * disposes and forgets a whole container at once.
 */
package com.vn.fa.net;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs an Observable request off the main thread and hands its result or error to a CallBack on
 * the main thread. Requests are kept per container (the screen that made them) so that
 * cancelAll(container) drops them all; a new request with the tag of a running one of the same
 * container replaces it.
 */
public class RequestLoader {

    public interface CallBack<T> {
        void onStart();

        void onError(Throwable error);

        void onFinish(T result);
    }

    private static final RequestLoader DEFAULT = new RequestLoader();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Wraps the main-thread Handler as an RxJava scheduler, so observeOn delivers each callback
     * through the main looper's queue.
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            MAIN.post(command);
        }
    });

    /**
     * These are identity maps: two distinct containers that are equal by equals still get separate
     * groups.
     */
    private final Map<Object, CompositeDisposable> requests = new IdentityHashMap<>();
    private final Map<Object, Map<String, Disposable>> tagged = new IdentityHashMap<>();

    public static RequestLoader getDefault() {
        return DEFAULT;
    }

    /**
     * Cancels every running request of this container; their callbacks are not called any more.
     */
    public synchronized void cancelAll(Object container) {
        CompositeDisposable disposables = requests.remove(container);
        tagged.remove(container);
        if (disposables != null) disposables.dispose();
    }

    private synchronized void add(Object container, String tag, Disposable disposable) {
        CompositeDisposable disposables = requests.get(container);
        if (disposables == null) {
            disposables = new CompositeDisposable();
            requests.put(container, disposables);
        }
        if (tag != null) {
            Map<String, Disposable> tags = tagged.get(container);
            if (tags == null) {
                tags = new HashMap<>();
                tagged.put(container, tags);
            }
            // A second request with a tag this container already uses takes over the tag.
            // CompositeDisposable.remove also disposes the earlier request, so its callbacks stop.
            Disposable previous = tags.put(tag, disposable);
            if (previous != null) disposables.remove(previous);
        }
        disposables.add(disposable);
    }

    /**
     * Forgets a finished request, and its container once that has none running.
     */
    private synchronized void done(Object container, Disposable disposable) {
        CompositeDisposable disposables = requests.get(container);
        if (disposables == null) return;
        // delete takes the observer out without disposing it, since its stream has already ended.
        disposables.delete(disposable);
        Map<String, Disposable> tags = tagged.get(container);
        // The tag entry is removed only while it still maps to this observer. A tag already taken
        // over by a newer request is left alone.
        if (tags != null) tags.values().remove(disposable);
        if (disposables.size() == 0) {
            requests.remove(container);
            tagged.remove(container);
        }
    }

    public static final class Builder<T> {
        private Observable<T> api;
        private CallBack<T> callback;
        private Object container;
        private String tag;

        public Builder<T> api(Observable<T> val) {
            api = val;
            return this;
        }

        public Builder<T> callback(CallBack<T> val) {
            callback = val;
            return this;
        }

        public Builder<T> container(Object val) {
            container = val;
            return this;
        }

        public Builder<T> tag(String val) {
            tag = val;
            return this;
        }

        /**
         * Calls onStart, then sends the request.
         */
        public Disposable build() {
            // Requests without a container share one group keyed by the default loader itself, so
            // cancelAll(getDefault()) cancels them.
            final Object owner = container != null ? container : DEFAULT;
            if (callback != null) callback.onStart();
            DisposableObserver<T> observer = new DisposableObserver<T>() {
                @Override
                public void onNext(T result) {
                    // onNext does not forget the request. That happens in onComplete, which a
                    // single-item source such as ApiService's sends right after.
                    if (callback != null) callback.onFinish(result);
                }

                @Override
                public void onError(Throwable error) {
                    DEFAULT.done(owner, this);
                    if (callback != null) callback.onError(error);
                }

                @Override
                public void onComplete() {
                    DEFAULT.done(owner, this);
                }
            };
            // Registering before subscribing means cancelAll or a tag replacement can reach the
            // request at once. Every Builder registers with DEFAULT.
            DEFAULT.add(owner, tag, observer);
            api.subscribeOn(Schedulers.io()).observeOn(MAIN_THREAD).subscribe(observer);
            return observer;
        }
    }
}
