/*
 * Holds one int compile-time constant, above every ViewIds value.
 */
package app.resource.ids;

public final class DefaultDataIds {
  public static final int default_data = 2131755009;
}
