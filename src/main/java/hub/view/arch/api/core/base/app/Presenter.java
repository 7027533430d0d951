package hub.view.arch.api.core.base.app;

/**
 * A page presenter whose lifetime LifecycleBinder ties to its page.
 */
public interface Presenter {
}
