/*
 * Runs a media picker screen inside a fragment. It loads the album list through an album
 * collection and shows the chosen album's grid in a child fragment. It keeps the user's picks in a
 * selected-item collection and returns them in a result bundle. Albums reach onAlbumSelected
 * through onAlbumLoad (first load) or onItemSelected (spinner pick); grid callbacks refresh the
 * bottom toolbar, open a preview, or start the camera. Preview screens report back through
 * mResultListener, which either finishes with the returned items or overwrites the local
 * selection. Every path that returns a selection calls setResultBundle before popFragment, and the
 * selection spec singleton must be initialized before the view is created.
 */
package com.gallafen.mall.picture.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment;
import com.gallafen.common.imageloader.ImageHelper;
import com.zhihu.matisse.MimeType;
import com.gallafen.mall.picture.matisse.R;
import com.zhihu.matisse.internal.entity.Album;
import com.gallafen.mall.picture.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.model.AlbumCollection;
import com.zhihu.matisse.internal.model.SelectedItemCollection;
import com.zhihu.matisse.internal.ui.AlbumPreviewFragment;
import com.zhihu.matisse.internal.ui.MediaSelectionFragment;
import com.gallafen.mall.picture.matisse.internal.ui.SelectedPreviewFragment;
import com.gallafen.mall.picture.matisse.internal.ui.adapter.AlbumCursorAdapter;
import com.gallafen.mall.picture.matisse.internal.ui.adapter.AlbumMediaAdapter;
import com.gallafen.mall.picture.matisse.internal.ui.adapter.SelectedPicAdapter;
import com.gallafen.mall.picture.matisse.internal.ui.widget.AlbumsSpinner;
import com.zhihu.matisse.internal.ui.widget.CheckRadioView;
import com.zhihu.matisse.internal.ui.widget.IncapableDialog;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;
import com.gallafen.mall.picture.matisse.internal.utils.PathUtils;
import com.gallafen.mall.picture.matisse.internal.utils.PhotoMetadataUtils;
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;
import com.r2.diablo.arch.library.base.log.Logger;
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor;

import java.util.ArrayList;

/**
 * Matisse picker with a Fragment based UI.
 */
public class MatisseFragment extends BaseBizRootViewFragment implements AlbumCollection.CallBacks,
    AdapterView.OnItemSelectedListener, MediaSelectionFragment.SelectionProvider, View.OnClickListener,
    AlbumMediaAdapter.OnUpdateListener,
    AlbumMediaAdapter.OnMediaClickListener, AlbumMediaAdapter.CaptureListener {

    /**
     * Keys for the result bundle: the selected content URIs, their file paths, and the
     * original-size flag; the flag key is also read back from preview results.
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";
    /**
     * Loads the album list and reports through onAlbumLoad and onAlbumReset; it is bound to this
     * fragment in onViewCreated.
     */
    public final AlbumCollection mAlbumCollection = new AlbumCollection();
    /**
     * Created only when the spec enables capture and stays null otherwise, so capture and
     * onActivityResult check it before use.
     */
    public MediaStoreCompat mMediaStoreCompat;
    /**
     * Replaced in onViewCreated by a collection for the hosting activity, before any listener
     * reads it.
     */
    public SelectedItemCollection mSelectedCollection = new SelectedItemCollection(getActivity());
    public SelectionSpec mSpec;

    /**
     * Passed with the camera intent and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_CAPTURE = 24;
    /**
     * Saved-state key for mOriginalEnable.
     */
    public static final String CHECK_STATE = "checkState";
    /**
     * Grid fragment for the current album, replaced each time an album is opened.
     */
    public MediaSelectionFragment mFragment;
    public View mContainer;
    public View mEmptyView;
    public LinearLayout mOriginalLayout;
    /**
     * Original-size toggle; it is saved and restored with the instance state, changed by the
     * toggle and by preview results, and sent with every returned selection.
     */
    public boolean mOriginalEnable;

    /**
     * Shows the empty view instead of the grid only when the all-media album has no items.
     * Otherwise it builds a new grid fragment and puts it in the container. visible is true on the
     * first load, which delays the swap by 300 ms; spinner picks pass false and swap at once.
     */
    private void onAlbumSelected(Album album, boolean visible) {
        if (!isAdded()) {
            return;
        }
        // Only the all-media album leads to the empty state; an empty named album still gets a
        // grid.
        if (album.isAll() && album.isEmpty()) {
            mContainer.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mContainer.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            // mFragment points to the new grid before the transaction runs, so in the delayed case
            // it refers to a fragment not yet attached for up to 300 ms.
            mFragment = MediaSelectionFragment.newInstance(album);
            if (visible) {
                MainThreadExecutor.postDelayed(300, () -> {
                    // Checked again because the fragment can be detached while the delayed task
                    // waits.
                    if (!isAdded()) {
                        return;
                    }
                    // The tag is the grid class's simple name, which mResultListener uses to find
                    // the grid; commitAllowingStateLoss lets the swap run even after state has
                    // been saved, at the cost of that swap not being restored.
                    getChildFragmentManager().beginTransaction().replace(
                        R.id.container, mFragment, MediaSelectionFragment.class.getSimpleName()
                    ).commitAllowingStateLoss();
                });
            } else {
                getChildFragmentManager().beginTransaction().replace(
                    R.id.container, mFragment, MediaSelectionFragment.class.getSimpleName()
                ).commitAllowingStateLoss();
            }
        }

    }

    public View mLayoutSelected;
    public TextView mTvTitle;
    /**
     * Dimmed backdrop behind the album popup; it fades in when the popup opens and fades out when
     * it closes.
     */
    public View mViewAlbumsSelectedBg;
    /**
     * Rotated to 180 degrees while the popup is open and back to 0 when it closes.
     */
    public ImageView mIvArrowDown;
    public AlbumsSpinner mAlbumsSpinner;
    public CheckRadioView mOriginal;
    public AlbumCursorAdapter mAlbumsAdapter;
    /**
     * True while the popup is shown; it is cleared only after the 500 ms fade in hideAlbumSpinner,
     * so a title tap during the fade takes the hide path again.
     */
    public boolean mAlbumsIsShow = false;

    @Override
    public int getContentLayout() {
        return R.layout.activity_matisse;
    }

    public RecyclerView mSelectedRecyclerView;
    public SelectedPicAdapter mSelectedPicAdapter;
    /**
     * Strip item count at the previous toolbar update, used to auto-scroll only when the list has
     * grown.
     */
    public int mLastSelectedPicCount;

    /**
     * Sets things up in order: spec check, capture setup, views, selection restore, toolbar, album
     * popup, and finally album loading, so load callbacks find every view ready.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSpec = SelectionSpec.getInstance();
        mSelectedCollection = new SelectedItemCollection(getActivity());
        // Without an initialized spec the fragment pops itself with no result and skips all
        // further setup.
        if (!mSpec.hasInited) {
            popFragment(false);
            return;
        }

        // Capture needs a capture strategy; a missing one throws and stops view creation.
        if (mSpec.capture) {
            mMediaStoreCompat = new MediaStoreCompat(getActivity(), this);
            if (mSpec.captureStrategy == null) {
                throw new RuntimeException("Don't forget to set CaptureStrategy.");
            }
            mMediaStoreCompat.setCaptureStrategy(mSpec.captureStrategy);
        }

        // The buttons must be found before updateNewBottomToolBar runs further down, because it
        // enables them and sets their labels.
        mButtonPreview = (TextView)getMRootView().findViewById(R.id.button_preview);
        mButtonApply = (TextView)getMRootView().findViewById(R.id.button_apply);
        mButtonPreview.setOnClickListener(this);
        mButtonApply.setOnClickListener(this);

        mLayoutSelected = getMRootView().findViewById(R.id.layout_selected);
        mSelectedRecyclerView = (RecyclerView)getMRootView().findViewById(R.id.selected_recycler_view);
        // Horizontal strip showing the currently chosen items.
        mSelectedRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mSelectedPicAdapter = new SelectedPicAdapter();
        // Tapping a strip item removes it from the selection and asks the grid to redraw;
        // mFragment is null until the first album has been opened.
        mSelectedPicAdapter.setListener(new SelectedPicAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(Item item) {
                mSelectedCollection.remove(item);
                if (mFragment != null) {
                    mFragment.notifyData();
                }
            }

            @Override
            public void onRemoveAt(int pos) {
                if (SelectionSpec.getInstance().enablePreview) {
                    Bundle bundle = new Bundle();
                    bundle.putBundle("extra_default_bundle", mSelectedCollection.asBundle());
                    bundle.putBoolean(EXTRA_RESULT_ORIGINAL_ENABLE,
                        mOriginalEnable);
                    bundle.putInt("position", pos);
                    getEnvironment().startFragmentForResult(SelectedPreviewFragment.class.getName(), bundle, mResultListener);
                }
            }
        });
        // With stable ids, RecyclerView matches item views across setItems calls by getItemId, so
        // the adapter has to return an id for each item.
        mSelectedPicAdapter.setHasStableIds(true);
        mSelectedRecyclerView.setAdapter(mSelectedPicAdapter);
        mContainer = getMRootView().findViewById(R.id.container);
        mEmptyView = getMRootView().findViewById(R.id.empty_view);
        mOriginalLayout = (LinearLayout)getMRootView().findViewById(R.id.originalLayout);
        mOriginal = (CheckRadioView)getMRootView().findViewById(R.id.original);
        mOriginalLayout.setOnClickListener(this);
        View cancelBtn = getMRootView().findViewById(R.id.tv_close);
        cancelBtn.setOnClickListener(this);

        // Restores the earlier selection from saved state, or starts empty when there is none,
        // before the toolbar shows it.
        mSelectedCollection.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mOriginalEnable = savedInstanceState.getBoolean(CHECK_STATE);
        }
        updateNewBottomToolBar();

        mViewAlbumsSelectedBg = getMRootView().findViewById(R.id.view_albums_selected_bg);
        mTvTitle = (TextView)getMRootView().findViewById(R.id.selected_album);
        mIvArrowDown = (ImageView)getMRootView().findViewById(R.id.iv_arrow_down);
        // The adapter starts with no cursor; the album cursor arrives later in onAlbumLoad.
        mAlbumsAdapter = new AlbumCursorAdapter(getContext(), null, false);
        // The initial title depends on the MIME set. JPEG takes priority; the video title is used
        // only when MP4 is present without JPEG; with neither, the layout's own text stays.
        if (mSpec.mimeTypeSet.contains(MimeType.JPEG)) {
            mTvTitle.setText(getResources().getString(R.string.album_name_all));
        } else if (mSpec.mimeTypeSet.contains(MimeType.MP4)) {
            mTvTitle.setText(getResources().getString(R.string.album_name_all_video));
            mAlbumsAdapter.setMediaType(2);
        }
        mAlbumsSpinner = new AlbumsSpinner(getContext());
        mAlbumsSpinner.setOnItemSelectedListener(this);
        // The popup hangs from the title bar.
        mAlbumsSpinner.setAnchorView(getMRootView().findViewById(R.id.title_bar));
        mAlbumsSpinner.setAdapter(mAlbumsAdapter);
        // However the popup is dismissed, the same hide path resets the arrow, the backdrop and
        // mAlbumsIsShow.
        mAlbumsSpinner.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideAlbumSpinner();
            }
        });

        getMRootView().findViewById(R.id.layout_title).setOnClickListener(this);
        mViewAlbumsSelectedBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAlbumSpinner();
            }
        });

        // Binds the collection to this fragment's callbacks and restores its saved album index, so
        // a reload reopens the same album. It then starts loading, with results arriving in
        // onAlbumLoad.
        mAlbumCollection.onCreate(getActivity(), this);
        mAlbumCollection.onRestoreInstanceState(savedInstanceState);
        mAlbumCollection.load();
    }

    /**
     * Reverses the opening animation. The arrow goes back to 0 and the popup closes. The backdrop
     * fades from 1 to 0 over 500 ms, and a post with the same delay then hides it and clears the
     * shown flag.
     */
    private void hideAlbumSpinner() {
        mIvArrowDown.animate().rotation(0).setDuration(300).start();
        mAlbumsSpinner.dismiss();
        // Alpha is reset to 1 so the fade starts from fully visible even if the opening fade had
        // not finished.
        mViewAlbumsSelectedBg.setAlpha(1);
        mViewAlbumsSelectedBg.animate().alpha(0).setDuration(500).start();
        mViewAlbumsSelectedBg.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewAlbumsSelectedBg.setVisibility(View.GONE);
                mAlbumsIsShow = false;
            }
        }, 500);
    }

    /**
     * Saves the three things onViewCreated restores: the selection, the album index and the
     * original flag.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mSelectedCollection.onSaveInstanceState(outState);
        mAlbumCollection.onSaveInstanceState(outState);
        outState.putBoolean(CHECK_STATE, mOriginalEnable);
    }

    /**
     * Stops the album collection and clears the listener fields on the shared spec singleton so it
     * no longer calls back into this screen; mSpec is null only if the view was never created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mAlbumCollection.onDestroy();
        if (mSpec != null) {
            mSpec.onCheckedListener = null;
            mSpec.onSelectedListener = null;
        }
    }

    /**
     * Sends each click to its action by view id, and does nothing once the fragment is detached.
     */
    @Override
    public void onClick(View v) {
        if (!isAdded()) {
            return;
        }
        // Opens the selected-items preview with the current selection; the result comes back
        // through mResultListener.
        if (v.getId() == R.id.button_preview) {
            Bundle bundle = new Bundle();
            bundle.putBundle("extra_default_bundle", mSelectedCollection.asBundle());
            bundle.putBoolean(EXTRA_RESULT_ORIGINAL_ENABLE,
                mOriginalEnable);
            getEnvironment().startFragmentForResult(SelectedPreviewFragment.class.getName(), bundle, mResultListener);
        } else if (v.getId() == R.id.button_apply) {
            // Apply builds the result: URIs, paths, the original flag, and a fresh ArrayList of
            // the items under "state_selection". The fragment then closes. The casts require the
            // collection to return ArrayList instances, or they throw ClassCastException.
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(EXTRA_RESULT_SELECTION, (ArrayList<? extends Parcelable>)mSelectedCollection.asListOfUri());
            bundle.putStringArrayList(EXTRA_RESULT_SELECTION_PATH, (ArrayList<String>)mSelectedCollection.asListOfString());
            bundle.putBoolean(EXTRA_RESULT_ORIGINAL_ENABLE, mOriginalEnable);
            bundle.putParcelableArrayList(
                "state_selection", new ArrayList<>(mSelectedCollection.asList())
            );

            setResultBundle(bundle);
            popFragment(false);
        } else if (v.getId() == R.id.originalLayout) {
            // The toggle is refused while any selected image is over maxOriginalSize, and the
            // dialog shows how many are. For example, with images of 12 MB and 3 MB and a limit of
            // 10, the count is 1, the dialog appears and the flag stays as it was.
            int count = countOverMaxSize();
            if (count > 0) {

                IncapableDialog incapableDialog =
                    IncapableDialog.newInstance("", getString(R.string.error_over_original_count, count,
                        mSpec.maxOriginalSize));

                incapableDialog.show(getChildFragmentManager(), IncapableDialog.class.getName());
                return;
            }

            // When nothing is too large, the flag flips, the check mark follows it, and the spec's
            // listener (if set) hears the new value.
            mOriginalEnable = !mOriginalEnable;
            mOriginal.setChecked(mOriginalEnable);

            if (mSpec.onCheckedListener != null) {
                mSpec.onCheckedListener.onCheck(mOriginalEnable);
            }
        } else if (v.getId() == R.id.tv_close) {
            // Close pops the fragment without setting any result.
            popFragment(false);
        } else if (v.getId() == R.id.layout_title) {
            // A title tap closes the popup if it is open. Otherwise it opens the popup, turns the
            // arrow to 180 degrees and fades the backdrop from 0 to 1 over 500 ms.
            if (mAlbumsIsShow) {
                hideAlbumSpinner();
                return;
            }
            mIvArrowDown.animate().rotation(180).setDuration(300).start();
            mAlbumsSpinner.show(v.getContext());
            mViewAlbumsSelectedBg.setVisibility(View.VISIBLE);
            mViewAlbumsSelectedBg.setAlpha(0);
            mViewAlbumsSelectedBg.animate().alpha(1).setDuration(500).start();
            mAlbumsIsShow = true;
        }
    }

    /**
     * Counts images only, skipping videos, whose size in MB is strictly above maxOriginalSize; an
     * image exactly at the limit is not counted, and an empty selection gives 0.
     */
    private int countOverMaxSize() {
        int count = 0;
        int selectedCount = mSelectedCollection.count();
        for (int i = 0; i < selectedCount; i++) {
            Item item = mSelectedCollection.asList().get(i);
            if (item.isImage()) {
                float size = PhotoMetadataUtils.getSizeInMB(item.size);
                if (size > mSpec.maxOriginalSize) {
                    count++;
                }
            }
        }
        return count;
    }

    public TextView mButtonPreview;
    public TextView mButtonApply;

    /**
     * The bottom bar has three states. With no picks, both buttons are off and the apply button
     * shows the default label. With one pick in single-selection mode, both are on and the label
     * has no count. Otherwise the label is formatted with the count; for example, 3 picks gives
     * button_upload filled with 3.
     */
    private void updateNewBottomToolBar() {
        int selectedCount = mSelectedCollection.count();
        if (selectedCount == 0) {
            mButtonPreview.setEnabled(false);
            mButtonApply.setEnabled(false);
            mButtonApply.setText(getString(R.string.button_upload_default));
        } else if (selectedCount == 1 && mSpec.singleSelectionModeEnabled()) {
            mButtonPreview.setEnabled(true);
            mButtonApply.setText(R.string.button_upload_default);
            mButtonApply.setEnabled(true);
        } else {
            mButtonPreview.setEnabled(true);
            mButtonApply.setEnabled(true);
            mButtonApply.setText(getString(R.string.button_upload, selectedCount));
        }

        // The strip is refreshed on every call, so it always matches the collection after a
        // toolbar update.
        mSelectedPicAdapter.setItems(mSelectedCollection.asList());
        // Scrolls to the newest item only when the count grew since the last call; for example,
        // going from 2 to 3 scrolls to index 2, while going from 3 to 2 does not. The 150 ms delay
        // lets RecyclerView lay out after setItems, and exceptions from the scroll are only
        // printed.
        if (mSelectedPicAdapter.getItemCount() > 0 && mLastSelectedPicCount < mSelectedPicAdapter.getItemCount()) {
            mSelectedRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mSelectedRecyclerView.smoothScrollToPosition(mSelectedPicAdapter.getItemCount() - 1);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 150);
        }
        // Stores the count for the next comparison.
        mLastSelectedPicCount = mSelectedPicAdapter.getItemCount();
    }

    /**
     * Called by the grid when the selection changes. It refreshes the toolbar, then passes the
     * current URIs and paths to the spec's selection listener if one is set.
     */
    @Override
    public void onUpdate() {
        // notify bottom toolbar that check state changed.
        updateNewBottomToolBar();

        if (mSpec.onSelectedListener != null) {
            mSpec.onSelectedListener.onSelected(
                mSelectedCollection.asListOfUri(), mSelectedCollection.asListOfString()
            );
        }
    }

    /**
     * Opens the album preview at the tapped item, with the album, the item, the current selection
     * and the original flag; the result comes back through mResultListener.
     */
    @Override
    public void onMediaClick(Album album, Item item, int adapterPosition) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_album", album);
        bundle.putParcelable("extra_item", item);
        bundle.putBundle("extra_default_bundle", mSelectedCollection.asBundle());
        bundle.putBoolean(EXTRA_RESULT_ORIGINAL_ENABLE,
            mOriginalEnable);
        getEnvironment().startFragmentForResult(AlbumPreviewFragment.class.getName(), bundle, mResultListener);
    }

    /**
     * The toolbar's home button behaves like the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Grid fragments get the selection here, so they read and change the same collection the
     * toolbar and strip show.
     */
    @Override
    public SelectedItemCollection provideSelectedItemCollection() {
        return mSelectedCollection;
    }

    @Override
    public void onInitView(View view) {
    }

    /**
     * Puts the new cursor into the popup adapter at once. Then, on the main thread, it moves to
     * the saved album index, marks the popup selection, builds the Album from that row, and opens
     * it with the delayed swap. Errors in positioning or building are logged; if no album can be
     * built, nothing is shown.
     */
    @Override
    public void onAlbumLoad(final Cursor cursor) {
        mAlbumsAdapter.swapCursor(cursor);
        // select default album.
        MainThreadExecutor.post(() -> {
            try {
                // Moving this cursor sets the row that Album.valueOf reads next; the adapter
                // shares the same cursor object.
                cursor.moveToPosition(mAlbumCollection.getCurrentSelection());

                mAlbumsSpinner.setSelection(getContext(), mAlbumCollection.getCurrentSelection());
            } catch (Exception e) {
                Logger.error(e);
            }

            Album album = null;
            try {
                album = Album.valueOf(cursor);
            } catch (Exception e) {
                Logger.error(e);
            }
            if (album == null) {
                return;
            }

            // Uses the same capture adjustment as onItemSelected, so both ways of opening the
            // all-media album treat it alike.
            if (album.isAll() && SelectionSpec.getInstance().capture) {
                album.addCaptureCount();
            }
            onAlbumSelected(album, true);
        });

    }

    /**
     * Removes the cursor so the popup adapter stops reading data that has been reset.
     */
    @Override
    public void onAlbumReset() {
        mAlbumsAdapter.swapCursor(null);
    }

    /**
     * Records the picked position so it survives save and restore. It then reads the album at that
     * row of the adapter's cursor, updates the title and opens the album without delay.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mAlbumCollection.setStateCurrentSelection(position);
        mAlbumsAdapter.getCursor().moveToPosition(position);
        Album album = Album.valueOf(mAlbumsAdapter.getCursor());
        // The all-media album gets the same MIME-based title rule used in onViewCreated; any other
        // album shows its own display name.
        if (album.isAll()) {
            if (mSpec.mimeTypeSet.contains(MimeType.JPEG)) {
                mTvTitle.setText(getResources().getString(R.string.album_name_all));
            } else if (mSpec.mimeTypeSet.contains(MimeType.MP4)) {
                mTvTitle.setText(getResources().getString(R.string.album_name_all_video));
                mAlbumsAdapter.setMediaType(2);
            }
        } else {
            mTvTitle.setText(album.getDisplayName(view.getContext()));
        }

        if (album.isAll() && SelectionSpec.getInstance().capture) {
            album.addCaptureCount();
        }
        onAlbumSelected(album, false);
    }



    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Receives results from the strip preview, the preview button and the album preview. Item list
     * and collection type come from the nested "extra_result_bundle"; the original flag comes from
     * the outer bundle and defaults to false. A null bundle leaves everything as it was.
     */
    public IResultListener mResultListener = new IResultListener() {
        @Override
        public void onResult(Bundle bundle) {
            if (bundle == null) {
                return;
            }
            Bundle args = bundle.getBundle(
                "extra_result_bundle");

            ArrayList<Item> intentItems = args.getParcelableArrayList(
                "state_selection");

            // The flag is updated before branching, so both the apply path and the return path use
            // the preview's value.
            mOriginalEnable =
                bundle.getBoolean(
                    EXTRA_RESULT_ORIGINAL_ENABLE, false);
            int selectedCollectionType =
                args.getInt(
                    "state_collection_type",
                    0);

            boolean isApply = bundle.getBoolean(
                "extra_result_apply", false);
            // When the preview itself applied, the picker finishes directly with the returned
            // items, turning each into its content URI and a path; a null item list gives empty
            // lists.
            if (isApply) {
                Bundle resultBundle = new Bundle();
                ArrayList<Uri> selectedUris = new ArrayList<>();
                ArrayList<String> selectedStrings = new ArrayList<>();
                if (intentItems != null) {
                    for (Item item : intentItems) {
                        selectedUris.add(item.getContentUri());
                        selectedStrings.add(PathUtils.getPath(getContext(), item.getContentUri()));
                    }
                }
                resultBundle.putParcelableArrayList(EXTRA_RESULT_SELECTION, selectedUris);
                resultBundle.putStringArrayList(EXTRA_RESULT_SELECTION_PATH, selectedStrings);
                resultBundle.putParcelableArrayList("state_selection", intentItems);
                resultBundle.putBoolean(EXTRA_RESULT_ORIGINAL_ENABLE, mOriginalEnable);
                setResultBundle(resultBundle);
                popFragment(false);
            } else {
                // Otherwise the local selection is replaced by the returned items and type, the
                // grid found by tag is redrawn, and the toolbar catches up.
                mSelectedCollection.overwrite(intentItems, selectedCollectionType);
                if (isAdded()) {
                    Fragment fragment = getChildFragmentManager()
                        .findFragmentByTag(MediaSelectionFragment.class.getSimpleName());
                    if (fragment instanceof MediaSelectionFragment) {
                        ((MediaSelectionFragment)fragment).refreshMediaGrid();
                    }
                }
                updateNewBottomToolBar();
            }
        }
    };

    /**
     * The camera starts only when capture was set up; its result comes back in onActivityResult
     * under REQUEST_CODE_CAPTURE.
     */
    @Override
    public void capture() {
        if (mMediaStoreCompat != null) {
            mMediaStoreCompat.dispatchCaptureIntent(getContext(), REQUEST_CODE_CAPTURE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than OK, for example a cancelled camera, is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CAPTURE:
                if (mMediaStoreCompat != null) {
                    // The photo's URI and path are read now and kept as finals for the runnables
                    // below.
                    final Uri uri = mMediaStoreCompat.getCurrentPhotoUri();
                    final String path = mMediaStoreCompat.getCurrentPhotoPath();
                    // Builds image info from the path, with maxOriginalSize passed as a Long, and
                    // wraps it in an Item that carries the URI. The result bundle holds one URI,
                    // one path and one item, and has no original flag.
                    MainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            ImageHelper.ImageInfo imageInfo =
                                ImageHelper.Factory.create(path, Long.valueOf(mSpec.maxOriginalSize));
                            ArrayList<Uri> selected = new ArrayList<>();
                            selected.add(uri);
                            ArrayList<String> selectedPaths = new ArrayList<>();
                            selectedPaths.add(path);

                            final ArrayList<Item> intentItems = new ArrayList<>();
                            Item item = Item.fromImageInfo(imageInfo);
                            item.uri = uri;
                            intentItems.add(item);
                            final Bundle b = new Bundle();
                            b.putParcelableArrayList(EXTRA_RESULT_SELECTION, selected);
                            b.putStringArrayList(EXTRA_RESULT_SELECTION_PATH, selectedPaths);
                            b.putParcelableArrayList("state_selection", intentItems);
                            MainThreadExecutor.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The result is dropped if the fragment was detached or is
                                    // being removed while the task waited.
                                    if (getActivity() == null || !isAdded() || isRemoving()) {
                                        return;
                                    }
                                    if (Build.VERSION.SDK_INT
                                        < Build.VERSION_CODES.LOLLIPOP) {//Android 5.0 以下检测
                                        // Removes the read and write URI grants on this photo URI
                                        // for the hosting activity.
                                        getActivity().revokeUriPermission(uri,
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                                | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    }
                                    // The result is stored first, and popping is posted once more
                                    // so it runs after the current task finishes.
                                    setResultBundle(b);
                                    MainThreadExecutor.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            popFragment(false);
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
                break;
        }
    }
}
