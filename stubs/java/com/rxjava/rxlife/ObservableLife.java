// Stand-in for RxLife's ObservableLife (com.rxjava.rxlife), which Maven Central does not serve.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    /** Subscribes; events reach the observer on the main thread until the owner is destroyed. */
    public void subscribe(Observer<? super T> observer) {
        Handler main = new Handler(Looper.getMainLooper());
        upstream.observeOn(Schedulers.from(main::post)).subscribe(new Observer<T>() {
            private Disposable upstreamDisposable;
            private boolean ownerDestroyed;
            private final LifecycleEventObserver watch = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    ownerDestroyed = true;
                    upstreamDisposable.dispose();
                    stopWatching();
                }
            };

            @Override
            public void onSubscribe(Disposable d) {
                upstreamDisposable = d;
                owner.getLifecycle().addObserver(watch);
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                if (!ownerDestroyed) observer.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                stopWatching();
                if (!ownerDestroyed) observer.onError(e);
            }

            @Override
            public void onComplete() {
                stopWatching();
                if (!ownerDestroyed) observer.onComplete();
            }

            private void stopWatching() {
                owner.getLifecycle().removeObserver(watch);
            }
        });
    }
}
