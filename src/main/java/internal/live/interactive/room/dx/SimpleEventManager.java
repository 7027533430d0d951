package internal.live.interactive.room.dx;

/**
 * The events of the room's dynamic (DX) cells: a tap on a cell is posted on the room's event bus as
 * "com.taobao.taolive.room.dxmanager.event" with an {@link Event} whose args are the cell's event
 * arguments (args[1] the action, e.g. "interact_panel_click", args[2] the component name).
 */
public class SimpleEventManager {

    public static final String EVENT_DXMANAGER = "com.taobao.taolive.room.dxmanager.event";

    public static class Event {
        public final Object[] args;

        public Event(Object... args) {
            this.args = args;
        }
    }
}
