/* Stand-in for the maker's login SDK (not served): opens the SDK's login screens. */
package com.ali.user.mobile.service;

import android.content.Context;
import android.os.Bundle;

public interface NavigatorService {
    void openLoginPage(Context context, String loginId, Bundle extras);
}
