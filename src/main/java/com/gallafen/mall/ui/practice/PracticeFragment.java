package com.gallafen.mall.ui.practice;

import com.gallafen.mall.common.ui.BaseFragment;

/**
 * The practice tab's page; the tab bar keeps a slot for it but no tab opens it.
 */
public class PracticeFragment extends BaseFragment {
}
