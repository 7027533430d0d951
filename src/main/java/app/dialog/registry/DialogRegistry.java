/*
 * Keeps one static list of RegistryItem entries: register appends to it and getItems hands back
 * that same list rather than a copy. It also holds two channel config objects, each built once
 * from a fixed name.
 */
package app.dialog.registry;

import java.util.ArrayList;
import java.util.List;

public class DialogRegistry {

  public final static List<RegistryItem> items = new ArrayList<>();

  public final static RpSdkConfig mtopChannel = new RpSdkConfig("mtop");
  public final static OrangeConfig orangeChannel = new OrangeConfig("orange");

  public static void register(RegistryItem item) {
    items.add(item);
  }

  public static List<RegistryItem> getItems() {
    return items;
  }
}
