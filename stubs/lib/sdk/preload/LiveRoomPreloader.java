package lib.sdk.preload;

import java.util.List;

/** Stand-in for the live SDK's room template preloader: no template server is here, so nothing is preloaded. */
public final class LiveRoomPreloader {
    private LiveRoomPreloader() {
    }

    public static void preload(List<String> names) {
    }
}
