package app.apm.core.page;

/**
 * A handler of a page's performance data; DefaultPageHandler is the one with no handling of its own.
 */
public interface PageHandler {
}
