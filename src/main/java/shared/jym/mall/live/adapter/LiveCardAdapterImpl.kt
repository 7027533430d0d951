package shared.jym.mall.live.adapter

import shared.diablo.sdk.live.stream.api.adapter.LiveCardAdapter

/**
 * The app's LiveCardAdapter for the live SDK (LiveBizAdapterProvider); the interface has no members to supply.
 */
class LiveCardAdapterImpl : LiveCardAdapter
