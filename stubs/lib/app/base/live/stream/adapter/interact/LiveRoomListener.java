package lib.app.base.live.stream.adapter.interact;

/** Stand-in for the live SDK's interaction callback the app registers (LiveRoomListener): the SDK here sends no room callbacks. */
public class LiveRoomListener {
}
