package app.library.ralvitix.event.helper;

import com.gallafen.mall.common.ralvitix.AppStat;

import ralvitix.stat.RalviTixItem2;

/**
 * Entry for event logs of the app's stat pipeline (AppStat): newEvent starts one record.
 */
public class RalviTixHelper {
    private static final RalviTixHelper INSTANCE = new RalviTixHelper();

    public static RalviTixHelper getInstance() {
        return INSTANCE;
    }

    public RalviTixItem2 newEvent(String action) {
        return AppStat.getInstance().newRalviTixItem(action);
    }
}
