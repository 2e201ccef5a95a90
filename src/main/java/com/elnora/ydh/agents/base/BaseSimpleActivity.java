/*
 * A base activity whose destroy signal, a subject fired in onDestroy, ends every RxJava stream
 * bound through getLifecycleProvider.
 */
package com.elnora.ydh.agents.base;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of the app's screens.
 */
public class BaseSimpleActivity extends Activity {
    private final BehaviorSubject<Boolean> destroyed = BehaviorSubject.create();

    /**
     * Ends the stream it is composed into when this activity is destroyed.
     */
    public <T> LifecycleTransformer<T> getLifecycleProvider() {
        return RxLifecycle.bind(destroyed);
    }

    @Override
    protected void onDestroy() {
        // Fired before super.onDestroy; a BehaviorSubject replays it, so a stream bound after
        // destruction ends at once.
        destroyed.onNext(true);
        super.onDestroy();
    }
}
