package shared.jym.mall.live.adapter

import shared.diablo.sdk.live.stream.api.adapter.LiveMessageAdapter

/**
 * The app's LiveMessageAdapter for the live SDK (LiveBizAdapterProvider); the interface has no members to supply.
 */
class LiveMessageAdapterImpl : LiveMessageAdapter
