package shared.jym.mall.live.adapter

import shared.diablo.sdk.live.stream.api.adapter.LiveAnalyticsAdapter

/**
 * The app's LiveAnalyticsAdapter for the live SDK (LiveBizAdapterProvider); the interface has no members to supply.
 */
class LiveAnalyticsAdapterImpl : LiveAnalyticsAdapter
