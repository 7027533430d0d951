package shared.jym.mall.live.adapter

import shared.diablo.sdk.live.stream.api.adapter.LiveRoomAdapter

/**
 * The app's LiveRoomAdapter for the live SDK (LiveBizAdapterProvider); the interface has no members to supply.
 */
class LiveRoomAdapterImpl : LiveRoomAdapter
