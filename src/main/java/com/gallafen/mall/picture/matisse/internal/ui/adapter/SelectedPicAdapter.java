/*
 * RecyclerView adapter that shows a row of selected Item thumbnails, each with a remove icon.
 * setItems swaps in a new list and rebinds everything. onBindViewHolder sets spacing, loads the
 * thumbnail through Item.loadThumbnail and routes taps to the OnItemActionListener. A tap on the
 * thumbnail reports onRemoveAt with the bound position, and a tap on the remove icon reports
 * onItemClick with the Item. Either tap is dropped when no listener is set.
 */
package com.gallafen.mall.picture.matisse.internal.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.picture.matisse.internal.entity.Item;

import lib.app.module.picture.base.R;
import com.r2.diablo.arch.library.base.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectedPicAdapter extends RecyclerView.Adapter<SelectedPicAdapter.SelectedPicViewHolder> {

    /**
     * When AndroidInstantRuntime.support accepts this hook for a method's id, the call goes to
     * ipc$dispatch and the method's own body is skipped.
     */
    public static transient IpChange $ipChange;


    /**
     * Starts empty so getItemCount returns 0 before setItems; setItems replaces this reference
     * rather than copying the list.
     */
    public List<Item> items = new ArrayList<>();
    /**
     * May be null; both click handlers check it before calling.
     */
    public OnItemActionListener listener;

    /**
     * Static accessor the anonymous click handlers use to read the current listener at click time.
     */
    public static OnItemActionListener getListener(SelectedPicAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1987880909")) {
            return ((Integer) ipChange.ipc$dispatch("-1987880909", new Object[]{this})).intValue();
        }
        return items.size();
    }

    @NonNull
    @Override
    public SelectedPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-8441789")) {
            return (SelectedPicViewHolder) ipChange.ipc$dispatch("-8441789", new Object[]{this, parent, new Integer(viewType)});
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_pic,parent,false);
        return new SelectedPicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final SelectedPicViewHolder holder, final int position) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "62534035")) {
            ipChange.ipc$dispatch("62534035", new Object[]{this, holder, new Integer(position)});
            return;
        }

        // Layout params are edited in place on the row view.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) SelectedPicViewHolder.getRootView(holder).getLayoutParams();
        // Every item gets a 10dp right margin, and only position 0 gets a 15dp left margin. The
        // else branch resets the left margin to 0 because a recycled holder may still carry the
        // first item's margin.
        layoutParams.rightMargin = DisplayUtils.dpToPx(SelectedPicViewHolder.getRootView(holder).getContext(), 10.0F);
        if (position == 0) {
            layoutParams.leftMargin = DisplayUtils.dpToPx(SelectedPicViewHolder.getRootView(holder).getContext(), 15.0F);
        } else {
            layoutParams.leftMargin = 0;
        }
        // The item is captured so the remove-icon handler reports the Item that was bound, not a
        // later lookup.
        final Item item = items.get(position);
        item.loadThumbnail(SelectedPicViewHolder.getThumbView(holder), false);
        SelectedPicViewHolder.getThumbView(holder).setOnClickListener(new View.OnClickListener() {


            public static transient IpChange $ipChange;


            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "1228410500")) {
                    ipChange.ipc$dispatch("1228410500", new Object[]{this, v});
                    return;
                }

                if (getListener(SelectedPicAdapter.this) != null) {
                    // position is the value captured at bind time; setItems triggers a full
                    // rebind, so it matches the new list.
                    getListener(SelectedPicAdapter.this).onRemoveAt(position);
                }
            }
        });
        SelectedPicViewHolder.getRemoveView(holder).setOnClickListener(new View.OnClickListener() {


            public static transient IpChange $ipChange;


            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-955266427")) {
                    ipChange.ipc$dispatch("-955266427", new Object[]{this, v});
                    return;
                }

                if (getListener(SelectedPicAdapter.this) != null) {
                    // The listener is read again on each click, so a listener set after binding is
                    // still used.
                    getListener(SelectedPicAdapter.this).onItemClick(item);
                }
            }
        });
    }

    public void setItems(List<Item> items) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "201941647")) {
            ipChange.ipc$dispatch("201941647", new Object[]{this, items});
            return;
        }

        // Stores the caller's list itself, so later edits to that list show up only after another
        // notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OnItemActionListener listener) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "738824819")) {
            ipChange.ipc$dispatch("738824819", new Object[]{this, listener});
            return;
        }

        this.listener = listener;
    }


    /**
     * Looks up the row's views once per holder so binding does not search for them again.
     */
    public static class SelectedPicViewHolder extends RecyclerView.ViewHolder {


        public final View rootView;
        public final ImageView thumbView;
        public final ImageView removeView;

        public SelectedPicViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            thumbView = itemView.findViewById(R.id.iv_selected_img);
            removeView = itemView.findViewById(R.id.iv_remove_img);
        }

        public static View getRootView(SelectedPicViewHolder holder) {
            return holder.rootView;
        }

        public static ImageView getRemoveView(SelectedPicViewHolder holder) {
            return holder.removeView;
        }

        public static ImageView getThumbView(SelectedPicViewHolder holder) {
            return holder.thumbView;
        }
    }


    /**
     * Callbacks for thumbnail taps and remove-icon taps, as wired in onBindViewHolder.
     */
    public interface OnItemActionListener {


        void onRemoveAt(int position);

        void onItemClick(Item item);
    }

}
