package com.taobao.uikit.actionbar;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the public action-bar menu: those every page shows (sharedItems) and a page's own (items).
 */
public class PublicMenuItems {
    public static final List<TBPublicMenuItem> sharedItems = new ArrayList<>();

    public final List<TBPublicMenuItem> items = new ArrayList<>();
}
