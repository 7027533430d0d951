/*
 * Pairs a data object with an integer item type and does not change after construction; toEntry is
 * a shorthand for the constructor.
 */
package com.r2.diablo.arch.component.hradapter.model;

public final class TypeEntry<T> implements TypeItem<T> {
    private final T entry;
    private final int itemType;

    public TypeEntry(T entry, int itemType) {
        this.entry = entry;
        this.itemType = itemType;
    }

    public static <T> TypeEntry<T> toEntry(T entry, int itemType) {
        return new TypeEntry<>(entry, itemType);
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public T getEntry() {
        return entry;
    }

    /**
     * Null-tolerant comparison: equal when both are the same reference, or both are non-null with
     * the same item type and entries that are equal by equals() or both null, so two type 2 items
     * with null entries match.
     */
    public static boolean equals(TypeItem source,  TypeItem target){
        if (source == target){
            return true;
        }
        if (source != null && target != null
                && source.getItemType() == target.getItemType()){
            if (source.getEntry() != null){
                return source.getEntry().equals(target.getEntry());
            }
            return target.getEntry() == null;
        }
        return false;
    }
}
