/*
 * Construction does two things in order: it binds the presenter to the given lifecycle owner, then
 * builds one new instance of each registered subscriber class, binds each to that same owner and
 * stores it in a list. Each dispatch method walks the list in the registry map's iteration order,
 * logs the subscriber's tag id, then forwards the event.
 */
package com.r2.diablo.arch.componnent.gundamx.core;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import hub.view.arch.api.core.base.app.BasePageSubscriber;
import hub.view.arch.api.core.base.app.PageSubscriber;
import hub.view.arch.api.core.base.app.LifecycleBinder;
import hub.view.arch.api.core.base.app.Presenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends page events to every subscriber class registered with FrameworkFacade. Each presenter gets its
 * own instances.
 */
public class BasePresenter implements Presenter {

    public LifecycleOwner lifecycleOwner;
    public LifecycleBinder lifecycleBinding;
    public List<BasePageSubscriber>  subscribers = new ArrayList<>();

    public BasePresenter(LifecycleOwner lifecycleOwner) {
        bindLifecycle(lifecycleOwner);
        // Must follow bindLifecycle, because loadPresenters passes lifecycleOwner to each
        // subscriber and that field is still null before binding.
        loadPresenters();
    }

    // Instantiates every registered subscriber class and binds it to the lifecycle owner
    public final void loadPresenters() {
        // Calling this again appends a second set of instances, and each subscriber class would
        // then receive every event twice.
        Map<String, Class<? extends BasePageSubscriber>> allClasses = FrameworkFacade.getInstance().getSubscriberClasses();


        for (Map.Entry<String, Class<? extends BasePageSubscriber>> e : allClasses.entrySet()) {
            try {
                Class<? extends BasePageSubscriber> subscriber = e.getValue();
                // newInstance needs an accessible no-argument constructor; when the class is
                // abstract or the constructor is inaccessible, the exception is printed and that
                // class is skipped, so the list can hold fewer subscribers than the map.
                BasePageSubscriber pageSubscriber = subscriber.newInstance();
                pageSubscriber.bind(lifecycleOwner);
                subscribers.add(pageSubscriber);
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            } catch (InstantiationException ex) {
                ex.printStackTrace();
            }
        }
    }


    public void dispatchPageLoadComplete() {
        for (PageSubscriber subscriber : subscribers) {
            Log.d("BasePresenter", "dispatcher notifyPageLoadComplete: " + subscriber.getTagId());
            subscriber.notifyPageLoadComplete();
        }
    }

    public void dispatchBackground() {
        for (PageSubscriber subscriber : subscribers) {
            Log.d("BasePresenter", "dispatcher onBackground: " + subscriber.getTagId());
            subscriber.onBackground();
        }
    }

    public void dispatchForeground() {
        for (PageSubscriber subscriber : subscribers) {
            Log.d("BasePresenter", "dispatcher onForeground: " + subscriber.getTagId());
            subscriber.onForeground();
        }
    }

    public final void bindLifecycle(LifecycleOwner owner) {
        // Drops a previous binding that is still active, so rebinding to a new owner does not
        // leave this presenter attached to two lifecycles.
        if (lifecycleBinding != null && lifecycleBinding.isBound()) {
            lifecycleBinding.unbind();
        }
        this.lifecycleOwner = owner;
        this.lifecycleBinding = LifecycleBinder.from(owner).bindPresenter(this);
    }


    public void dispatchPageLoadFailed(String errorCode, String errorMessage) {
        for (PageSubscriber subscriber : subscribers) {
            Log.d("BasePresenter", "dispatcher notifyPageLoadFailed: " + subscriber.getTagId());
            subscriber.notifyPageLoadFailed(errorCode, errorMessage);
        }
    }
}
