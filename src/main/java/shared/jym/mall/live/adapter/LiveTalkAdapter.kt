package shared.jym.mall.live.adapter

import shared.diablo.sdk.live.stream.api.adapter.LiveTalkContract

/**
 * The app's LiveTalkContract for the live SDK (LiveBizAdapterProvider); the interface has no members to supply.
 */
class LiveTalkAdapter : LiveTalkContract
