package shared.jym.mall.live.adapter

import shared.diablo.sdk.live.stream.api.adapter.LiveUiAdapter

/**
 * The app's LiveUiAdapter for the live SDK (LiveBizAdapterProvider); the interface has no members to supply.
 */
class LiveUiAdapterImpl : LiveUiAdapter
