package floatlib.common.core.base;

/** Receives the game events the float plugin is told of: type 1 carries data, type 2 none. */
public interface GlobalEventListener {

    void onEvent(int eventType, String data);
}
