package shared.diablo.sdk.live.stream.api.adapter;

/**
 * An adapter the host app may hand the live SDK through LiveBizAdapters; the SDK reads none of its
 * members yet, so it has none.
 */
public interface LiveUiAdapter {
}
