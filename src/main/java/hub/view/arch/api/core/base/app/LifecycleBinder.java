/*
 * A binder is made per owner with from, and bindPresenter then registers it as a lifecycle
 * observer. isBound reports whether a presenter is held. Either an explicit unbind or the owner's
 * ON_DESTROY event drops the presenter and removes the observer.
 */
package hub.view.arch.api.core.base.app;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Ties a presenter to its page's lifecycle: the binding holds until the page is destroyed or it is
 * unbound.
 */
public final class LifecycleBinder implements LifecycleEventObserver {

    private final LifecycleOwner owner;
    private Presenter presenter;

    private LifecycleBinder(LifecycleOwner owner) {
        this.owner = owner;
    }

    public static LifecycleBinder from(LifecycleOwner owner) {
        return new LifecycleBinder(owner);
    }

    public LifecycleBinder bindPresenter(Presenter presenter) {
        this.presenter = presenter;
        // Binding again replaces the presenter; the lifecycle registry ignores an observer that
        // has already been added.
        owner.getLifecycle().addObserver(this);
        return this;
    }

    public boolean isBound() {
        return presenter != null;
    }

    public void unbind() {
        presenter = null;
        owner.getLifecycle().removeObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only destroy matters here: unbinding makes isBound return false and detaches the binder
        // from the owner's lifecycle.
        if (event == Lifecycle.Event.ON_DESTROY) {
            unbind();
        }
    }
}
