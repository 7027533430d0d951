package com.r2.diablo.arch.component.hradapter.viewholder;

import java.util.List;

/**
 * An {@link ItemTypeRegistry} that takes its position-to-view-type rule as a
 * {@link ItemViewHolderFactory.PositionToViewTypeConverter}; the nested interfaces are named forms
 * of that rule.
 */
public class ViewTypeRegistry<D> extends ItemTypeRegistry<D> {
    private SpanLookup<D> mSpanLookup;

    public ViewTypeRegistry() {
        super();
    }

    /** A null converter maps every position to view type 0. */
    public ViewTypeRegistry(PositionToViewTypeConverter<D> converter) {
        super(converter == null ? null : converter::convert);
    }

    public void setItemTypeResolver(PositionToViewTypeConverter<D> converter) {
        setItemTypeGetter(converter == null ? null : converter::convert);
    }

    public <VH extends ItemViewHolder<?>> ViewTypeRegistry<D> register(int itemViewType, ViewHolderCreator<VH> creator) {
        add(itemViewType, creator);
        return this;
    }

    /** The binder is handed each holder the registry creates, with its view type. */
    public void setBinder(Binder binder) {
        setItemBinder(binder == null ? null : binder::bind);
    }

    public void setSpanLookup(SpanLookup<D> spanLookup) {
        mSpanLookup = spanLookup;
    }

    public SpanLookup<D> getSpanLookup() {
        return mSpanLookup;
    }

    public interface Binder {
        void bind(int position, ItemViewHolder<?> itemViewHolder);
    }

    public interface SpanLookup<T> {
        int getSpan(List<T> list, int position);
    }

    public interface Resolver<T> extends PositionToViewTypeConverter<T> {
        int resolve(List<T> list, int position);

        @Override
        default int convert(List<T> list, int position) {
            return resolve(list, position);
        }
    }

    public interface TypeResolver<T> extends PositionToViewTypeConverter<T> {
        int getItemType(List<T> list, int position);

        @Override
        default int convert(List<T> list, int position) {
            return getItemType(list, position);
        }
    }

    public interface ItemTypeResolver<T> extends TypeResolver<T> {
    }

    public interface ViewTypeResolver<T> extends PositionToViewTypeConverter<T> {
        int getViewType(List<T> list, int position);

        @Override
        default int convert(List<T> list, int position) {
            return getViewType(list, position);
        }
    }

    public interface TypeMapper<T> extends PositionToViewTypeConverter<T> {
        int getItemViewType(List<T> list, int position);

        @Override
        default int convert(List<T> list, int position) {
            return getItemViewType(list, position);
        }
    }

    /** Maps every position to view type 0. */
    public static class DefaultFactoryHelper<T> extends DefaultViewTypeConverter<T> {
    }

    /** Maps every position to view type 0. */
    public static class DefaultConfig<T> extends DefaultViewTypeConverter<T> {
    }
}
