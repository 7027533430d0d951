package shared.jym.mall.live.adapter

import shared.diablo.sdk.live.stream.api.adapter.LiveDataAdapter

/**
 * The app's LiveDataAdapter for the live SDK (LiveBizAdapterProvider); the interface has no members to supply.
 */
class LiveDataAdapterImpl : LiveDataAdapter
