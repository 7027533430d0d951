/*
 * Hosts a media picker screen. The albums are loaded through an AlbumCollection, and the chosen
 * album's grid is shown in a child MediaSelectionFragment. The picked items live in one
 * SelectedItemCollection, which the grid reads through provideSelectedItemCollection. Grid changes
 * come back through onUpdate and preview results through mResultListener; both end in
 * updateNewBottomToolBar, which refreshes the buttons and the horizontal strip of picked items.
 * The apply button, an apply from a preview, or a camera capture each put the result in a bundle
 * and pop the fragment. onViewCreated reads the SelectionSpec singleton and binds the views the
 * other methods rely on, and onDestroy clears two of the spec's listeners.
 */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.model.AlbumCollection;
import com.zhihu.matisse.internal.ui.AlbumPreviewFragment;
import com.zhihu.matisse.internal.ui.BizFragment;
import com.zhihu.matisse.internal.ui.MediaSelectionFragment;
import com.zhihu.matisse.internal.ui.SelectedPreviewFragment;
import com.zhihu.matisse.internal.ui.adapter.AlbumMediaAdapter;
import com.zhihu.matisse.internal.ui.adapter.SelectedPicAdapter;
import com.zhihu.matisse.internal.ui.widget.CheckRadioView;
import com.zhihu.matisse.internal.ui.widget.IncapableDialog;

import thirdparty.gallery.picker.R;
import thirdparty.gallery.picker.internal.ui.widget.AlbumSpinner;
import thirdparty.gallery.picker.internal.ui.adapter.AlbumsAdapter;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;
import com.gallafen.mall.picture.matisse.internal.utils.PathUtils;
import thirdparty.gallery.picker.internal.utils.FileSizeUtils;
import com.zhihu.matisse.internal.model.SelectedItemCollection;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import thirdparty.gallery.picker.listener.OnSelectionUpdateListener;
import thirdparty.image.core.util.compress.ImageLoader;
import com.gallafen.commonlibrary.utils.ThreadUtils;
import com.r2.diablo.arch.library.base.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to display albums and media content (images/videos) in each album
 * and also support media selecting operations.
 */
public class MatisseFragment extends BizFragment implements
        AlbumCollection.AlbumCallbacks,
        AdapterView.OnItemSelectedListener,
        MediaSelectionFragment.SelectionProvider, View.OnClickListener,
        AlbumMediaAdapter.b, AlbumMediaAdapter.d_2, AlbumMediaAdapter.e_2 {
    /**
     * Result keys for the selected content URIs, their file paths and the original flag. The
     * capture result in onActivityResult leaves out the original flag.
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";
    /**
     * Passed to startCapture and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_CAPTURE = 24;
    /**
     * Key under which mOriginalEnable is written in onSaveInstanceState and read back in
     * onViewCreated.
     */
    public static final String CHECK_STATE = "checkState";
    public final AlbumCollection mAlbumCollection = new AlbumCollection();
    /**
     * onViewCreated assigns a new collection here before it restores saved state into it.
     */
    public SelectedItemCollection mSelectedCollection = new SelectedItemCollection(this.getActivity());
    public SelectionSpec mSpec;
    public SelectedPicAdapter mSelectedPicAdapter;
    public View mLayoutSelected;
    public RecyclerView mSelectedRecyclerView;
    /**
     * Item count of the strip at the previous toolbar refresh. updateNewBottomToolBar compares
     * against it to scroll only when the strip grew.
     */
    public int mLastSelectedPicCount;
    public TextView mButtonPreview;
    public TextView mButtonApply;
    public View mContainer;
    public View mEmptyView;
    public LinearLayout mOriginalLayout;
    public CheckRadioView mOriginal;
    public MediaStoreCompat mMediaStoreCompat;
    /**
     * State of the original option. It is sent with every preview that is opened and with each
     * apply result, and it is saved under CHECK_STATE.
     */
    public boolean mOriginalEnable;
    public AlbumsAdapter mAlbumsAdapter;
    public TextView mTvTitle;
    public ImageView mIvArrowDown;
    public View mViewAlbumsSelectedBg;
    /**
     * Set to true when the album list opens, and set back to false only after the 500 ms delay in
     * hideAlbumSpinner.
     */
    public boolean mAlbumsIsShow;
    /**
     * The current child grid, replaced on each album switch. The strip's remove callback asks it
     * to refresh.
     */
    public MediaSelectionFragment mFragment;
    public AlbumSpinner mAlbumsSpinner;
    public View mRootView;
    /**
     * 接收从其他Fragment返回的值并进行处理
     */
    public IResultListener mResultListener = new IResultListener() {
        @Override
        public void onResult(Bundle resultBundle) {
            if (resultBundle == null) {
                return;
            }
            Bundle state = resultBundle.getBundle("extra_result_bundle");
            List<Item> selected = state.getParcelableArrayList("state_selection");
            mOriginalEnable = resultBundle.getBoolean(EXTRA_RESULT_ORIGINAL_ENABLE, false);
            int collectionType = state.getInt("state_collection_type", 0);
            // An apply from inside a preview builds the same result as the apply button, but from
            // the preview's list, and then closes the picker.
            if (resultBundle.getBoolean("extra_result_apply", false)) {
                Bundle resultData = new Bundle();
                ArrayList<Uri> selectedUris = new ArrayList<>();
                ArrayList<String> selectedPaths = new ArrayList<>();
                // A null list still writes both keys, each holding an empty list.
                if (selected != null) {
                    for (Item item : selected) {
                        selectedUris.add(item.getContentUri());
                        selectedPaths.add(PathUtils.getPath(getContext(), item.getContentUri()));
                    }
                }
                resultData.putParcelableArrayList(EXTRA_RESULT_SELECTION, selectedUris);
                resultData.putStringArrayList(EXTRA_RESULT_SELECTION_PATH, selectedPaths);
                resultData.putParcelableArrayList("state_selection", (ArrayList<? extends Parcelable>) selected);
                resultData.putBoolean(EXTRA_RESULT_ORIGINAL_ENABLE, mOriginalEnable);
                setResultBundle(resultData);
                popFragment();
            } else {
                // Otherwise the preview's edits replace the local selection, and the grid is found
                // by its tag and refreshed so its check marks match.
                mSelectedCollection.setSelection(selected, collectionType);
                if (isAdded()) {
                    Fragment fragment = getChildFragmentManager().findFragmentByTag(MediaSelectionFragment.class.getSimpleName());
                    if (fragment instanceof MediaSelectionFragment) {
                        ((MediaSelectionFragment) fragment).refreshMediaGrid();
                    }
                }
                // Brings the buttons and the strip in line with the replaced selection.
                updateNewBottomToolBar();
            }
        }
    };


    /**
     * Counts the selected images whose size in MB is above mSpec.maxOriginalSize, and ignores
     * other media. For example, with a limit of 10 and images of 4, 12 and 15 MB selected, it
     * returns 2.
     */
    private int countOverMaxSize() {
        int count = 0;
        int selectedCount = mSelectedCollection.count();
        for (int i = 0; i < selectedCount; i++) {
            Item item = mSelectedCollection.getItems().get(i);
            if (item.isImage()) {
                float size = FileSizeUtils.getSizeInMB(item.size);
                if (size > mSpec.maxOriginalSize) {
                    count++;
                }
            }
        }
        return count;
    }

    //关闭相册列表
    private void hideAlbumSpinner() {
        // Undoes the opening animation from onClick: the arrow turns back to 0 degrees and the
        // overlay fades from 1 to 0 over 500 ms. The overlay is hidden only after the same 500 ms,
        // so the fade stays visible.
        mIvArrowDown.animate().rotation(0).setDuration(300).start();
        mAlbumsSpinner.dismiss();
        mViewAlbumsSelectedBg.setAlpha(1.0f);
        mViewAlbumsSelectedBg.animate().alpha(0.0f).setDuration(500).start();
        mViewAlbumsSelectedBg.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewAlbumsSelectedBg.setVisibility(View.GONE);
                // The flag is cleared only here, so a tap on the title during the fade calls
                // hideAlbumSpinner again instead of reopening the list.
                mAlbumsIsShow = false;
            }
        }, 500);
    }

    /**
     * Shows the empty view only when the "all" album has no media. Any other album, even an empty
     * one, gets a new grid.
     */
    private void onAlbumSelected(final Album album) {
        // The method is reached from a posted task and from the spinner, and the child transaction
        // below needs an attached fragment.
        if (!this.isAdded()) {
            return;
        }
        if (album.isAll() && album.isEmpty()) {
            mContainer.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mContainer.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            // The grid is tagged with its class's simple name, because mResultListener looks it up
            // by that tag. commitAllowingStateLoss avoids the exception that a plain commit throws
            // after the state has been saved.
            mFragment = MediaSelectionFragment.newInstance(album);
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, mFragment, MediaSelectionFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }

    }

    @Override
    public void onAlbumReset() {
        // Clears the album list's cursor when the collection reports a reset.
        mAlbumsAdapter.swapCursor(null);
    }


    @Override
    public void onMediaClick(Album album, Item item, int adapterPosition) {
        // Opens the album preview at the tapped item, with a snapshot of the current selection and
        // the original flag. Its result returns through mResultListener.
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_album", album);
        bundle.putParcelable("extra_item", item);
        bundle.putBundle("extra_default_bundle", mSelectedCollection.toBundle());
        bundle.putBoolean(EXTRA_RESULT_ORIGINAL_ENABLE, mOriginalEnable);
        getEnvironment().openFragment(AlbumPreviewFragment.class.getName(), bundle, mResultListener);
    }

    @Override
    public void onUpdate() {
        // Refreshes the toolbar, then passes the current URIs and paths to the spec's selection
        // listener if one is set.
        updateNewBottomToolBar();
        OnSelectionUpdateListener selectionUpdateListener = mSpec.onSelectionUpdateListener;
        if (selectionUpdateListener != null) {
            selectionUpdateListener.onSelectionUpdate(mSelectedCollection.getUris(), mSelectedCollection.getPaths());
        }
    }

    @Override
    public SelectedItemCollection provideSelectedItemCollection() {
        return mSelectedCollection;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive after detach are dropped, since the branches need resources, the
        // environment or the child manager.
        if (!isAdded()) {
            return;
        }
        // Previews only the selected items, starting from a snapshot of the collection.
        if (v.getId() == R.id.button_preview) {
            //点击预览
            Bundle bundle = new Bundle();
            bundle.putBundle("extra_default_bundle", mSelectedCollection.toBundle());
            bundle.putBoolean(EXTRA_RESULT_ORIGINAL_ENABLE, mOriginalEnable);
            getEnvironment().openFragment(SelectedPreviewFragment.class.getName(), bundle, mResultListener);
        } else if (v.getId() == R.id.button_apply) {
            // The result comes from the live selection. The items are copied into a new ArrayList
            // for the parcelable list.
            Bundle resultData = new Bundle();
            resultData.putParcelableArrayList(EXTRA_RESULT_SELECTION, (ArrayList<Uri>) mSelectedCollection.getUris());
            resultData.putStringArrayList(EXTRA_RESULT_SELECTION_PATH, (ArrayList<String>) mSelectedCollection.getPaths());
            resultData.putBoolean(EXTRA_RESULT_ORIGINAL_ENABLE, mOriginalEnable);
            resultData.putParcelableArrayList("state_selection", new ArrayList<Parcelable>(mSelectedCollection.getItems()));
            setResultBundle(resultData);
            popFragment();
        } else if (v.getId() == R.id.originalLayout) {
            // Toggling is refused while any selected image is over the size limit. A dialog shows
            // that count and the limit, and the flag stays unchanged.
            int count = countOverMaxSize();
            if (count > 0) {
                IncapableDialog incapableDialog = IncapableDialog.newInstance("",
                        getString(R.string.error_over_original_count, count, mSpec.maxOriginalSize));
                incapableDialog.show(getChildFragmentManager(),
                        IncapableDialog.class.getName());
                return;
            }

            // Flips the flag, mirrors it on the check view and reports it to the spec's listener
            // if one is set.
            mOriginalEnable = !mOriginalEnable;
            mOriginal.setChecked(mOriginalEnable);
            if (mSpec.onOriginalChangeListener != null) {
                mSpec.onOriginalChangeListener.onChanged(mOriginalEnable);
            }
        } else if (v.getId() == R.id.tv_close) {
            popFragment();
        } else if (v.getId() == R.id.layout_title) {
            // The title toggles the album list. Opening it mirrors hideAlbumSpinner: the arrow
            // turns to 180 degrees and the overlay fades from 0 to 1 over 500 ms.
            if (mAlbumsIsShow) {
                hideAlbumSpinner();
            } else {
                mIvArrowDown.animate().rotation(180).setDuration(300).start();
                mAlbumsSpinner.show(v.getContext());
                mViewAlbumsSelectedBg.setVisibility(View.VISIBLE);
                mViewAlbumsSelectedBg.setAlpha(0.0f);
                mViewAlbumsSelectedBg.animate().alpha(1.0f).setDuration(500).start();
                mAlbumsIsShow = true;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in mRootView because onViewCreated finds every view through it.
        mRootView = inflater.inflate(R.layout.activity_matisse, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The spec is read on each view creation. If it is disabled, the picker closes at once and
        // none of the setup below runs.
        mSpec = SelectionSpec.getInstance();
        mSelectedCollection = new SelectedItemCollection(this.getActivity());
        if (!mSpec.enabled) {
            popFragment();
            return;
        }

        // With capture on, a missing strategy throws here, at setup, rather than on the first
        // capture.
        if (mSpec.captureEnabled) {
            mMediaStoreCompat = new MediaStoreCompat(getActivity(), this);
            if (mSpec.captureStrategy == null)
                throw new RuntimeException("Don't forget to set CaptureStrategy.");
            mMediaStoreCompat.setCaptureStrategy(mSpec.captureStrategy);
        }

        mButtonPreview = mRootView.findViewById(R.id.button_preview);
        mButtonApply = mRootView.findViewById(R.id.button_apply);
        mButtonPreview.setOnClickListener(this);
        mButtonApply.setOnClickListener(this);
        mLayoutSelected = mRootView.findViewById(R.id.layout_selected);
        mSelectedRecyclerView = mRootView.findViewById(R.id.selected_recycler_view);
        mSelectedRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mSelectedPicAdapter = new SelectedPicAdapter();
        // Strip callbacks. A tap on a position opens the selected-items preview at that index when
        // previewing is enabled. A removal drops the item from the collection and asks the current
        // grid to refresh.
        mSelectedPicAdapter.a(new SelectedPicAdapter.d_2() {
            @Override
            public void a(int position) {
                if (SelectionSpec.getInstance().previewEnabled) {
                    Bundle bundle = new Bundle();
                    bundle.putBundle("extra_default_bundle", mSelectedCollection.toBundle());
                    bundle.putBoolean(EXTRA_RESULT_ORIGINAL_ENABLE, mOriginalEnable);
                    bundle.putInt("position", position);
                    getEnvironment().openFragment(SelectedPreviewFragment.class.getName(), bundle, mResultListener);
                }
            }

            @Override
            public void a(Item item) {
                mSelectedCollection.remove(item);
                if (mFragment != null) {
                    mFragment.notifyData();
                }
            }
        });
        mSelectedRecyclerView.setAdapter(mSelectedPicAdapter);
        mContainer = mRootView.findViewById(R.id.container);
        mEmptyView = mRootView.findViewById(R.id.empty_view);

        mOriginalLayout = mRootView.findViewById(R.id.originalLayout);
        mOriginal = mRootView.findViewById(R.id.original);
        mOriginalLayout.setOnClickListener(this);

        mRootView.findViewById(R.id.tv_close).setOnClickListener(this);

        // Saved selection and the original flag are restored before the first toolbar refresh, so
        // the buttons and strip show them at once.
        mSelectedCollection.restoreState(savedInstanceState);

        if (savedInstanceState != null) {
            mOriginalEnable = savedInstanceState.getBoolean(CHECK_STATE);
        }
        updateNewBottomToolBar();

        mViewAlbumsSelectedBg = mRootView.findViewById(R.id.view_albums_selected_bg);
        mTvTitle = mRootView.findViewById(R.id.selected_album);
        mIvArrowDown = mRootView.findViewById(R.id.iv_arrow_down);
        mAlbumsAdapter = new AlbumsAdapter(getContext(), null, false);
        // The title for the "all" album depends on the spec's mime types. JPEG takes precedence
        // over MP4 when both are present, and only the MP4 case sets the adapter's media type.
        if (mSpec.mimeTypes.contains(MimeType.JPEG)) {
            mTvTitle.setText(getResources().getString(R.string.album_name_all));
        } else if (mSpec.mimeTypes.contains(MimeType.MP4)) {
            mTvTitle.setText(getResources().getString(R.string.album_name_all_video));
            mAlbumsAdapter.setMediaType(2);
        }

        mAlbumsSpinner = new AlbumSpinner(getContext());
        mAlbumsSpinner.setOnItemSelectedListener(this);
        mAlbumsSpinner.setAnchorView(mRootView.findViewById(R.id.title_bar));
        mAlbumsSpinner.setAdapter(mAlbumsAdapter);
        // However the popup closes, the arrow, the overlay and mAlbumsIsShow are reset the same
        // way.
        mAlbumsSpinner.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideAlbumSpinner();
            }
        });
        mRootView.findViewById(R.id.layout_title).setOnClickListener(this);
        mViewAlbumsSelectedBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAlbumSpinner();
            }
        });
        // Album loading is set up last, after every view that onAlbumLoad and onItemSelected touch
        // has been bound. This fragment is passed in as the AlbumCallbacks.
        mAlbumCollection.a(getActivity(), this);
        mAlbumCollection.a(savedInstanceState);
        mAlbumCollection.a();

    }

    /**
     * Three toolbar states. With 0 items, both buttons are disabled and the apply button shows the
     * default label. With 1 item in single selection, both are enabled and the label stays
     * default. Otherwise, for example with 3 items, the label is formatted with 3.
     */
    private void updateNewBottomToolBar() {
        int selectedCount = mSelectedCollection.count();
        if (selectedCount == 0) {
            mButtonPreview.setEnabled(false);
            mButtonApply.setEnabled(false);
            mButtonApply.setText(getString(R.string.button_upload_default));
        } else if (selectedCount == 1 && mSpec.isSingleSelection()) {
            mButtonPreview.setEnabled(true);
            mButtonApply.setText(R.string.button_upload_default);
            mButtonApply.setEnabled(true);
        } else {
            mButtonPreview.setEnabled(true);
            mButtonApply.setEnabled(true);
            mButtonApply.setText(getString(R.string.button_upload, selectedCount));
        }
        mSelectedPicAdapter.a(mSelectedCollection.getItems());
        // Scrolls to the last item only when the strip grew. For example, going from 2 to 3 items
        // scrolls to index 2 after 150 ms, while going from 3 to 2 does not scroll. A failure
        // while scrolling is only printed.
        if (mSelectedPicAdapter.getItemCount() > 0 && mLastSelectedPicCount < mSelectedPicAdapter.getItemCount()) {
            mSelectedRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mSelectedRecyclerView.smoothScrollToPosition(mSelectedPicAdapter.getItemCount() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 150);

        }
        // Recorded on every refresh, including shrinks, so the next comparison starts from the
        // current size.
        mLastSelectedPicCount = mSelectedPicAdapter.getItemCount();

    }

    @Override
    public void capture() {
        if (mMediaStoreCompat != null) {
            mMediaStoreCompat.startCapture(getContext(), REQUEST_CODE_CAPTURE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed activity results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A successful capture closes the picker with the photo as the only result. The URI is the
        // capture's own, while the path is whatever ImageLoader.compressImage returns for the
        // captured file.
        if (requestCode == REQUEST_CODE_CAPTURE) {
            // Pass the captured photo back to the caller.
            Uri contentUri = mMediaStoreCompat.getCurrentPhotoUri();
            String path = mMediaStoreCompat.getCurrentPhotoPath();

            ArrayList<Uri> selected = new ArrayList<>();
            selected.add(contentUri);
            String compresspath = ImageLoader.compressImage(path, 3072, 2000);

            List<String> selectedPath = new ArrayList<>();
            selectedPath.add(compresspath);

            List<Item> itemSelected = new ArrayList<>();

            // The Item has only its uri and path set.
            Item item = new Item();
            item.uri = contentUri;
            item.path = compresspath;
            itemSelected.add(item);

            Bundle resultData = new Bundle();
            resultData.putParcelableArrayList(EXTRA_RESULT_SELECTION, selected);
            resultData.putStringArrayList(EXTRA_RESULT_SELECTION_PATH, (ArrayList<String>) selectedPath);
            resultData.putParcelableArrayList("state_selection", (ArrayList<? extends Parcelable>) itemSelected);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Revoke the uri permissions granted for the capture.
                getActivity().revokeUriPermission(contentUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // The result is set before popFragment, the same order as the apply paths.
            setResultBundle(resultData);
            popFragment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The two listeners live on the shared spec singleton, so clearing them stops a finished
        // picker's callbacks from being kept or called later.
        mAlbumCollection.b();
        mSpec.onOriginalChangeListener = null;
        mSpec.onSelectionUpdateListener = null;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Selection, album state and the original flag are all saved, and onViewCreated restores
        // them.
        mSelectedCollection.saveState(outState);
        mAlbumCollection.b(outState);
        outState.putBoolean(CHECK_STATE, mOriginalEnable);
    }

    @Override
    public void onAlbumLoad(final Cursor cursor) {
        mAlbumsAdapter.swapCursor(cursor);
        ThreadUtils.post(() -> {
            // select default album.
            try {
                // Moves to the position returned by mAlbumCollection.a_5(). A failure while moving
                // or selecting is logged, and the album is still read from wherever the cursor is.
                cursor.moveToPosition(mAlbumCollection.a_5());
                mAlbumsSpinner.setSelection(getContext(), mAlbumCollection.a_5());
            } catch (Exception e) {
                Logger.error(e);
            }
            Album album = null;
            try {
                album = Album.valueOf(cursor);
            } catch (Exception e) {
                Logger.error(e);
            }
            // If no Album can be built, nothing is shown and the previous grid stays.
            if (album == null)
                return;
            // The "all" album gets an extra capture count when capture is enabled, as it does in
            // onItemSelected.
            if (album.isAll() && SelectionSpec.getInstance().captureEnabled) {
                album.addCaptureCount();
            }
            onAlbumSelected(album);
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Passes the position to mAlbumCollection.a, then reads that row of the adapter's cursor
        // into an Album.
        mAlbumCollection.a(position);
        mAlbumsAdapter.getCursor().moveToPosition(position);
        Album album = Album.valueOf(mAlbumsAdapter.getCursor());
        // The "all" album uses the same mime-based title rule as onViewCreated, and any other
        // album shows its display name.
        if (album.isAll()) {
            if (mSpec.mimeTypes.contains(MimeType.JPEG)) {
                mTvTitle.setText(getResources().getString(R.string.album_name_all));
            } else if (mSpec.mimeTypes.contains(MimeType.MP4)) {
                mTvTitle.setText(getResources().getString(R.string.album_name_all_video));
                mAlbumsAdapter.setMediaType(2);
            }
        } else {
            mTvTitle.setText(album.getDisplayName(view.getContext()));
        }
        if (album.isAll() && SelectionSpec.getInstance().captureEnabled) {
            album.addCaptureCount();
        }
        onAlbumSelected(album);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item acts like back, and other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
