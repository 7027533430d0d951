/*
 * Shows the picked pictures as swipeable pages with a check mark and an apply button, and passes
 * the edited selection back as a result bundle. onViewCreated restores the selection from saved
 * state if there is any, otherwise from the arguments' default bundle, and then wires the pager,
 * the check view and the buttons. Each page change refreshes the mark and the size, and each
 * toggle refreshes the mark and the apply button. Back and apply both go through sendBackResult
 * before leaving, with apply false and true respectively. A subclass fills the adapter, and must
 * set mIsHideBottom before onViewCreated reads it.
 */
package com.gallafen.mall.picture.matisse.internal.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment;
import com.gallafen.mall.R;
import com.gallafen.mall.picture.matisse.internal.entity.Item;
import com.gallafen.mall.picture.matisse.internal.ui.widget.CheckView;
import com.gallafen.mall.picture.matisse.internal.utils.PhotoMetadataUtils;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.model.SelectedItemCollection;
import com.zhihu.matisse.internal.ui.adapter.PreviewPagerAdapter;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;

import java.util.Locale;

/**
 * Full-size pages of pictures inside the picker, with the check mark of the shown picture and the
 * apply button. Going back hands the (changed) selection to the picker; apply hands it on as the
 * picker's result ("extra_result_apply").
 */
public abstract class BasePreviewFragment extends BaseBizRootViewFragment
        implements ViewPager.OnPageChangeListener {
    /**
     * Keys shared by the arguments this fragment reads and the result bundle it sets.
     */
    public static final String EXTRA_DEFAULT_BUNDLE = "extra_default_bundle";
    public static final String EXTRA_RESULT_BUNDLE = "extra_result_bundle";
    public static final String EXTRA_RESULT_APPLY = "extra_result_apply";
    public static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";

    protected SelectionSpec mSpec;
    protected SelectedItemCollection mSelectedCollection;
    protected PreviewViewPager mPager;
    protected PreviewPagerAdapter mAdapter;
    protected CheckView mCheckView;
    protected TextView mButtonApply;
    protected TextView mSize;
    protected View mBottomToolbar;
    /**
     * Copied from the spec once per view. It decides whether the mark shows the picture's number
     * or a tick.
     */
    protected boolean mIsCountable;
    /** Set by a subclass whose pages change the selection by themselves (the delete button). */
    protected boolean mIsChange;
    /** Set by a subclass that shows no apply bar. */
    protected boolean mIsHideBottom;
    protected boolean mOriginalEnable;
    /**
     * Stays -1 until the first onPageSelected, then holds the last selected page.
     */
    protected int mPreviousPos = -1;

    @Override
    public int getContentLayout() {
        return R.layout.matisse_preview;
    }

    @Override
    public void onInitView(@NonNull View rootView) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSpec = SelectionSpec.getInstance();
        mIsCountable = mSpec.countable;
        Bundle args = getBundleArguments();
        mSelectedCollection = new SelectedItemCollection(getContext());
        // Saved state wins over the arguments, so a recreated fragment keeps the user's edits
        // instead of going back to the initial selection. With neither, null is passed.
        mSelectedCollection.onCreate(savedInstanceState != null ? savedInstanceState
                : args == null ? null : args.getBundle(EXTRA_DEFAULT_BUNDLE));
        // False when there are no arguments.
        mOriginalEnable = args != null && args.getBoolean(EXTRA_RESULT_ORIGINAL_ENABLE);

        View root = getMRootView();
        mPager = root.findViewById(R.id.pager);
        mAdapter = new PreviewPagerAdapter();
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(this);
        mCheckView = root.findViewById(R.id.check_view);
        mCheckView.setCountable(mIsCountable);
        mCheckView.setOnClickListener(v -> toggleCurrentItem());
        mButtonApply = root.findViewById(R.id.button_apply);
        // The result is set before popFragment, so it is already in place when the fragment
        // leaves.
        mButtonApply.setOnClickListener(v -> {
            sendBackResult(true);
            popFragment();
        });
        mSize = root.findViewById(R.id.size);
        mBottomToolbar = root.findViewById(R.id.bottom_toolbar);
        // Read only here, so changing the flag after this point does not change the bar's
        // visibility.
        mBottomToolbar.setVisibility(mIsHideBottom ? View.GONE : View.VISIBLE);
        root.findViewById(R.id.button_back).setOnClickListener(v -> onActivityBackPressed());
        // Gives the button its label and enabled state from the restored count before any page is
        // selected.
        updateApplyButton();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mSelectedCollection != null) {
            mSelectedCollection.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityBackPressed() {
        // Back still delivers the edits. Apply is false so the receiver can tell this case from
        // the apply button.
        sendBackResult(false);
        super.onActivityBackPressed();
    }

    protected void sendBackResult(boolean apply) {
        Bundle result = new Bundle();
        // The whole current selection is sent, not only the changes made on these pages.
        result.putBundle(EXTRA_RESULT_BUNDLE, mSelectedCollection.asBundle());
        result.putBoolean(EXTRA_RESULT_APPLY, apply);
        result.putBoolean(EXTRA_RESULT_ORIGINAL_ENABLE, mOriginalEnable);
        setResultBundle(result);
    }

    /** The shown picture joins the selection (when the limits and filters let it) or leaves it. */
    private void toggleCurrentItem() {
        Item item = mAdapter.getMediaItem(mPager.getCurrentItem());
        if (item == null) {
            return;
        }
        if (mSelectedCollection.isSelected(item)) {
            mSelectedCollection.remove(item);
        } else {
            // A non-null cause means a limit or filter rejects the picture. The cause is shown and
            // the selection and mark stay as they were.
            IncapableCause cause = mSelectedCollection.getIncapableCause(item);
            IncapableCause.handleCause(getContext(), cause);
            if (cause != null) {
                return;
            }
            mSelectedCollection.add(item);
        }
        // Refreshes both the mark and the button only after the selection really changed.
        showCheckState(item);
        updateApplyButton();
    }

    private void showCheckState(Item item) {
        if (mIsCountable) {
            mCheckView.setCheckedNum(mSelectedCollection.checkedNumOf(item));
        } else {
            mCheckView.setChecked(mSelectedCollection.isSelected(item));
        }
        // A selected picture's mark stays enabled so it can always be removed. Once the maximum is
        // reached, an unselected picture's mark is disabled and faded.
        mCheckView.setCheckEnabled(mSelectedCollection.isSelected(item) || !mSelectedCollection.maxSelectableReached());
    }

    private void updateApplyButton() {
        int count = mSelectedCollection.count();
        mButtonApply.setEnabled(count > 0);
        // With 0 selected the button is disabled and shows the default label; with 3 selected the
        // count 3 is formatted into button_upload.
        mButtonApply.setText(count == 0 ? getString(R.string.button_upload_default)
                : getString(R.string.button_upload, count));
    }

    /** Shows the picture's size in MB (pictures only). */
    protected void updateSize(Item item) {
        if (item == null || !item.isImage()) {
            mSize.setText("");
            return;
        }
        // For example, 1,572,864 bytes shows as 1.5M. The decimal mark follows the default locale,
        // and videos show an empty text.
        mSize.setText(String.format(Locale.getDefault(), "%.1fM", PhotoMetadataUtils.getSizeInMB(item.size)));
    }

    /** Refreshes the bar of the selection after the pages changed. */
    protected void checkShowSelectedLayout() {
        // Refreshes only the apply button; the mark is refreshed on the next page selection.
        updateApplyButton();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A position without an item leaves the mark and the size as they were, but mPreviousPos
        // is still updated.
        Item item = mAdapter.getMediaItem(position);
        if (item != null) {
            showCheckState(item);
            updateSize(item);
        }
        mPreviousPos = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
