/*
 * Declares a PageHandler implementation that adds no members of its own.
 */
package app.page.builder;

import app.apm.core.page.PageHandler;

public class DefaultPageHandler implements PageHandler {
}
