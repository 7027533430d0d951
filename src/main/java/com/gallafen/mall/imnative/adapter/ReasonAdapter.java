/*
 * Shows each cancel reason as a platform single-choice row and keeps the choice as a position; a
 * tap moves it and redraws the old and new rows, and getSelectReason maps it back to a reason.
 */
package com.gallafen.mall.imnative.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.imnative.bean.response.CancelReasonDto;

import java.util.List;

/** The cancel reasons of the select-reason dialog: one row each, one of them chosen at a time. */
public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ReasonHolder> {

    private final List<CancelReasonDto> reasons;
    /**
     * -1 means nothing is chosen; after a tap it holds that row's adapter position.
     */
    private int selected = -1;

    public ReasonAdapter(List<CancelReasonDto> reasons) {
        this.reasons = reasons;
    }

    /** The chosen reason, or null while none is chosen. */
    public CancelReasonDto getSelectReason() {
        // The range check returns null for -1, for a null list, and for a position the list no
        // longer reaches.
        return selected >= 0 && selected < getItemCount() ? reasons.get(selected) : null;
    }

    @Override
    public ReasonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new ReasonHolder(view);
    }

    @Override
    public void onBindViewHolder(final ReasonHolder holder, int position) {
        holder.text.setText(reasons.get(position).getReasonDesc());
        // Set on every bind so a recycled view drops the check of the row it showed before.
        holder.text.setChecked(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int previous = selected;
                // The position is read at click time, so the row's current place counts even if
                // items moved after the bind.
                selected = holder.getAdapterPosition();
                // On the first tap previous is -1 and only the new row is redrawn; tapping the
                // chosen row again redraws it twice and keeps it chosen.
                if (previous >= 0) {
                    notifyItemChanged(previous);
                }
                notifyItemChanged(selected);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return reasons == null ? 0 : reasons.size();
    }

    static class ReasonHolder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        ReasonHolder(View itemView) {
            super(itemView);
            // The cast holds because text1 in simple_list_item_single_choice is a CheckedTextView.
            text = (CheckedTextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
