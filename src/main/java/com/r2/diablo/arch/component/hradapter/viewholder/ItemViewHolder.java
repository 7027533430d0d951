package com.r2.diablo.arch.component.hradapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.r2.diablo.arch.component.hradapter.model.ItemListProvider;
import com.r2.diablo.arch.component.hradapter.viewholder.event.ViewHolderLifeCycleListener;

/**
 * A holder that keeps the item it shows, its position and the listener it was created with.
 * The adapter binds an item through {@link #b}; subclasses override one of the bind hooks
 * (b, onBindItemData, bindItem, bind, bindData), each of which hands on to the next by default.
 * The short names a_6 .. a_10 and c are the forms many callers use for the helper, the context,
 * the data list, the position, the item and the listener.
 */
public class ItemViewHolder<D> extends RecyclerView.ViewHolder implements ViewHolder {

    private D mData;
    private List<D> mDataList;
    private int mItemPosition = -1;
    private Object mListener;
    private ViewHolderLifeCycleListener<D> mLifeCycleListener;
    public final ViewHolderHelper helper;

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
        helper = new ViewHolderHelper(itemView.getContext(), itemView);
        onCreateView(itemView);
    }

    /** Called once from the constructor with the item view. */
    public void onCreateView(View convertView) {
    }

    public void b(D data) {
        onBind();
        onBindItemData(data);
    }

    /** Called at the start of each bind, before the data hooks. */
    public void onBind() {
    }

    public void onBindItemData(D data) {
        bindItem(data);
    }

    public void bindItem(D data) {
        bind(data);
    }

    public void bind(D data) {
        bindData(data);
    }

    public void bindData(D data) {
    }

    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }

    public void onViewRecycled() {
    }

    /** Called when the item comes into view, after it was attached. */
    public void onVisibleToUser() {
    }

    public void onInvisibleToUser() {
    }

    public D getData() {
        return mData;
    }

    public void setData(D data) {
        mData = data;
    }

    public D a_10() {
        return mData;
    }

    public List<D> getDataList() {
        return mDataList;
    }

    public List<D> a_8() {
        return mDataList;
    }

    public void setDataList(List<D> dataList) {
        mDataList = dataList;
    }

    public int getItemPosition() {
        return mItemPosition;
    }

    public int getDataPosition() {
        return mItemPosition;
    }

    public int a_9() {
        return mItemPosition;
    }

    public void setItemPosition(int position) {
        mItemPosition = position;
    }

    public Object getListener() {
        return mListener;
    }

    public Object c() {
        return mListener;
    }

    public void setListener(Object listener) {
        mListener = listener;
    }

    /** A view of the item's layout by its id. */
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) itemView.findViewById(id);
    }

    /** A click on the item's view tells the listener with the adapter's items, this holder's position and item. */
    @SuppressWarnings("unchecked")
    public void setOnItemClickListener(com.r2.diablo.arch.component.hradapter.viewholder.event.OnItemClickListener<D> listener) {
        itemView.setOnClickListener(v -> listener.onItemClicked(v, (ItemListProvider<D>) getDataList(), getItemPosition(), getData()));
    }

    public ViewHolderLifeCycleListener<D> getLifeCycleListener() {
        return mLifeCycleListener;
    }

    public void setLifeCycleListener(ViewHolderLifeCycleListener<D> listener) {
        mLifeCycleListener = listener;
    }

    /** The other forms callers use for the item, the position, the listener and the helper. */
    public D item() {
        return mData;
    }

    public D data() {
        return mData;
    }

    public D getItemData() {
        return mData;
    }

    public int position() {
        return mItemPosition;
    }

    public Object getItemListener() {
        return mListener;
    }

    public Object listener() {
        return mListener;
    }

    public ViewHolderHelper getHelper() {
        return helper;
    }

    public Context context() {
        return itemView.getContext();
    }

    public Object callback() {
        return mListener;
    }

    @SuppressWarnings("unchecked")
    public <L> L getParentListener() {
        return (L) mListener;
    }

    public ViewHolderHelper helper() {
        return helper;
    }

    public ViewHolderHelper viewHelper() {
        return helper;
    }

    public ViewHolderHelper getViewHelper() {
        return helper;
    }

    public ViewHolderHelper getViewFinder() {
        return helper;
    }

    /** Same as getViewFinder. */
    public ViewHolderHelper getViewCache() {
        return helper;
    }

    /** The context of the item's view, as getContext. */
    public Context itemContext() {
        return getContext();
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /** The short form some holders use for the row's view. */
    public View c_3() {
        return itemView;
    }

    public ViewHolderHelper a_6() {
        return helper;
    }

    public Context a_7() {
        return getContext();
    }

    public View getView() {
        return itemView;
    }

    public <T extends View> T findViewById(int id) {
        return helper.getView(id);
    }

    public Object getEventDispatcher() {
        return mListener;
    }

    public Object statLogger() {
        return mListener;
    }

    public View getContainerView() {
        return itemView;
    }
}
