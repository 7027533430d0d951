/*
 * Gives callers a List they can read but not change. Every query forwards to the wrapped list, and
 * each path that could reach it for writing (iterator, listIterator, subList) is wrapped again, so
 * a write fails wherever it is tried. The wrapped list is kept as given, not copied, so whoever
 * holds it can still change it.
 */
package cn.gardero.im.export.runtime.unmodifiable;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Read-only view of a list. Reads go to the wrapped list, so its later changes show through; every
 * write throws UnsupportedOperationException. getOrigin gives the wrapped list itself.
 */
public class UnmodifiableList<E> implements List<E>, Serializable {

    /**
     * Fixed serialization id; it must stay the same for serialized views to read back. Serializing
     * a view also serializes the wrapped list, so that list must be serializable too.
     */
    public static final long serialVersionUID = -283967356065247728L;

    /**
     * Typed "? extends E" so that, for example, a List<Integer> can be shown as a List<Number>;
     * this holds because no method ever stores an E into it.
     */
    public final List<? extends E> list;

    /**
     * A null list is rejected here, so the failure shows at construction rather than at the first
     * read.
     */
    public UnmodifiableList(List<? extends E> list) {
        if (list == null) {
            throw new NullPointerException();
        }
        this.list = list;
    }

    /**
     * Returns the wrapped list itself, so writes made through the result are not blocked by this
     * view.
     */
    public List<? extends E> getOrigin() {
        return list;
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return list.contains(o);
    }

    @Override
    public Object[] toArray() {
        return list.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return list.toArray(a);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return list.containsAll(c);
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int indexOf(Object o) {
        return list.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return list.lastIndexOf(o);
    }

    @Override
    public boolean equals(Object o) {
        // The o == this check answers true without walking the elements; any other comparison goes
        // to the wrapped list, so the view equals any list with the same elements in the same
        // order, including the list it wraps.
        return o == this || list.equals(o);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        return list.toString();
    }

    @Override
    public Iterator<E> iterator() {
        // Both iterator forms go through listIterator(0), so every iterator the view hands out is
        // the blocking one built below.
        return listIterator(0);
    }

    @Override
    public ListIterator<E> listIterator() {
        return listIterator(0);
    }

    @Override
    public ListIterator<E> listIterator(final int index) {
        // The inner iterator is made at once, so an out-of-range index throws
        // IndexOutOfBoundsException here, not on first use.
        final ListIterator<? extends E> it = list.listIterator(index);
        return new ListIterator<E>() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public E next() {
                return it.next();
            }

            @Override
            public boolean hasPrevious() {
                return it.hasPrevious();
            }

            @Override
            public E previous() {
                return it.previous();
            }

            @Override
            public int nextIndex() {
                return it.nextIndex();
            }

            @Override
            public int previousIndex() {
                return it.previousIndex();
            }

            @Override
            public void remove() {
                // remove, set and add throw so that the view cannot be changed through its
                // iterator either.
                throw new UnsupportedOperationException();
            }

            @Override
            public void set(E e) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void add(E e) {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        // The range view is wrapped again; without this, subList would hand back a writable view
        // of part of the original.
        return new UnmodifiableList<E>(list.subList(fromIndex, toIndex));
    }

    @Override
    public boolean add(E e) {
        // This and each mutator below throw whatever their arguments, even where the call would
        // change nothing, such as addAll of an empty collection.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public E set(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public E remove(int index) {
        throw new UnsupportedOperationException();
    }
}
