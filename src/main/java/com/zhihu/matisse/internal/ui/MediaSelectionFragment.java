/*
 * Shows one album's media as a grid in a RecyclerView built in code, with no layout file. In
 * onViewCreated the parent fragment supplies the shared selection, an adapter is wired to it, and
 * only then does AlbumMediaCollection start loading the album stored in the arguments. Each cursor
 * the collection delivers is swapped into the adapter, and a reset empties the grid. Taps come
 * back through onMediaClick and go on to the parent. The parent calls notifyData or
 * refreshMediaGrid to redraw the check marks after the selection changes.
 */
package com.zhihu.matisse.internal.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.picture.matisse.internal.entity.Item;
import com.gallafen.mall.picture.matisse.internal.ui.adapter.AlbumMediaAdapter;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.model.AlbumMediaCollection;
import com.zhihu.matisse.internal.model.SelectedItemCollection;

/**
 * The grid of one album's pictures inside the picker. Its parent fragment provides the selection and
 * hears of clicks, changes and the capture tile.
 */
public class MediaSelectionFragment extends Fragment implements AlbumMediaCollection.AlbumMediaCallbacks,
        AlbumMediaAdapter.OnMediaClickListener {
    /**
     * newInstance stores the Album under this key, and onViewCreated and onMediaClick read it back
     * from the arguments.
     */
    public static final String EXTRA_ALBUM = "extra_album";

    /**
     * Created once with the fragment, so it outlives view recreation; onCreate in onViewCreated
     * and onDestroy in onDestroyView bracket each view's use of it.
     */
    private final AlbumMediaCollection mAlbumMediaCollection = new AlbumMediaCollection();
    private RecyclerView mRecyclerView;
    private AlbumMediaAdapter mAdapter;

    /**
     * Passing the album as an argument rather than through a constructor lets it survive the
     * fragment being recreated by the system.
     */
    public static MediaSelectionFragment newInstance(Album album) {
        MediaSelectionFragment fragment = new MediaSelectionFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ALBUM, album);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(inflater.getContext());
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment parent = getParentFragment();
        // The parent must implement SelectionProvider; otherwise this cast throws
        // ClassCastException when the view is created.
        SelectedItemCollection selection = ((SelectionProvider) parent).provideSelectedItemCollection();
        // The span count is clamped to at least 1, because GridLayoutManager rejects smaller
        // values: spanCount 0 gives one column, and 4 gives four.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, SelectionSpec.getInstance().spanCount)));
        mAdapter = new AlbumMediaAdapter(parent, requireContext(), selection, mRecyclerView);
        // The update listener is optional, and is attached only when the parent implements it.
        if (parent instanceof AlbumMediaAdapter.OnUpdateListener) {
            mAdapter.setOnUpdateListener((AlbumMediaAdapter.OnUpdateListener) parent);
        }
        mAdapter.setOnMediaClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter is set before loading starts, so onAlbumMediaLoad always finds mAdapter
        // assigned; onCreate must precede load.
        mAlbumMediaCollection.onCreate(requireContext(), this);
        mAlbumMediaCollection.load(requireArguments().getParcelable(EXTRA_ALBUM), SelectionSpec.getInstance().capture);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the collection's work for this view, so later views start it again from
        // onViewCreated.
        mAlbumMediaCollection.onDestroy();
    }

    /** The selection changed elsewhere (the selected strip): redraw the check marks. */
    public void notifyData() {
        // Before onViewCreated there is no adapter, so early calls do nothing.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** The selection was replaced (back from a preview): redraw the grid. */
    public void refreshMediaGrid() {
        notifyData();
    }

    @Override
    public void onAlbumMediaLoad(Cursor cursor) {
        // Replaces the adapter's cursor with the one just loaded, which redraws the grid.
        mAdapter.swapCursor(cursor);
    }

    @Override
    public void onAlbumMediaReset() {
        if (mAdapter != null) {
            // A null cursor empties the grid. The check covers a reset arriving when no adapter
            // was ever made.
            mAdapter.swapCursor(null);
        }
    }

    /** A picture of the grid was tapped: the parent opens it in the album's preview. */
    @Override
    public void onMediaClick(Album album, Item item, int adapterPosition) {
        // Forwarded only when the parent listens. The album passed on is read from this fragment's
        // arguments, and the album argument is not used.
        if (getParentFragment() instanceof AlbumMediaAdapter.OnMediaClickListener) {
            ((AlbumMediaAdapter.OnMediaClickListener) getParentFragment())
                    .onMediaClick(requireArguments().getParcelable(EXTRA_ALBUM), item, adapterPosition);
        }
    }

    /**
     * The parent fragment implements this to share one selection between this grid and the rest of
     * the picker.
     */
    public interface SelectionProvider {
        SelectedItemCollection provideSelectedItemCollection();
    }
}
