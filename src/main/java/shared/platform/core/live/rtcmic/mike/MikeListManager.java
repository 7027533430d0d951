/*
 * requestMikeList answers from the per-room map when it can; otherwise it asks the mike repository
 * and stores the answer before passing it on. Failures are passed through and not cached. The map
 * is unsynchronized and drops an entry only on removeCache.
 */
package shared.platform.core.live.rtcmic.mike;

import com.r2.diablo.live.rtcmic.rtc.RtcAudioRoomManager;
import com.r2.diablo.live.rtcmic.rtc.ResultCallback;
import com.r2.diablo.live.rtcmic.rtc.lib.data.LiveMikeUserList;

import java.util.HashMap;
import java.util.Map;

/** The users on a room's mic slots: the last answer per room is kept, and fetched again when the cache is dropped. */
public class MikeListManager {

    private final Map<String, LiveMikeUserList> cache = new HashMap<>();

    public void requestMikeList(final String roomId, boolean removeCache, final ResultCallback<LiveMikeUserList> callback) {
        // Dropping the room's entry first forces a fresh fetch.
        if (removeCache) {
            cache.remove(roomId);
        }
        LiveMikeUserList cached = cache.get(roomId);
        // A cached hit calls back synchronously, before requestMikeList returns.
        if (cached != null) {
            callback.onSuccess(cached);
            return;
        }
        RtcAudioRoomManager.getInstance().getMikeRepository().getMikeList(roomId, new ResultCallback<LiveMikeUserList>() {
            @Override
            public void onSuccess(LiveMikeUserList data) {
                cache.put(roomId, data);
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                callback.onFailure(errorCode, errorMsg);
            }
        });
    }
}
