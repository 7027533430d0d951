package app.lib.core.live.helper;

import android.os.Bundle;

import com.r2.diablo.arch.component.navigation.Navigation;

/** The viewer's live assets: getAssets() opens the "my coins" page (balance, recharge, bill detail). */
public class LiveAssetsManager {

    public static final String MY_BALANCE_PAGE = "com.r2.diablo.live.livestream.modules.gift.mycoins.MyBalanceFragment";

    private static final LiveAssetsManager INSTANCE = new LiveAssetsManager();

    public static LiveAssetsManager getInstance() {
        return INSTANCE;
    }

    public void getAssets() {
        Navigation.jumpTo(MY_BALANCE_PAGE, new Bundle());
    }
}
