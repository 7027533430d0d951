package hub.view.arch.api.core.base.app;

import androidx.lifecycle.LifecycleOwner;

/**
 * A page subscriber made for one page (BasePresenter creates one per page from the registered
 * classes) and bound to that page.
 */
public abstract class BasePageSubscriber implements PageSubscriber {

    protected LifecycleOwner lifecycleOwner;

    public void bind(LifecycleOwner owner) {
        lifecycleOwner = owner;
    }
}
