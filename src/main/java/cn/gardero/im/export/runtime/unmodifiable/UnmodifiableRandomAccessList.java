/*
 * Wraps a list through the parent constructor and adds the RandomAccess marker, so callers
 * checking for that interface can choose index-based access; sub-lists keep the marker.
 */
package cn.gardero.im.export.runtime.unmodifiable;

import java.util.List;
import java.util.RandomAccess;

public class UnmodifiableRandomAccessList<E> extends UnmodifiableList<E>implements RandomAccess
{
	public static final long serialVersionUID = -2542308836966382001L;

	public UnmodifiableRandomAccessList(List<? extends E> list)
	{
		super(list);
	}

	// 序列化时替换为不带RandomAccess接口的父类实现
	private Object writeReplace()
	{
		return new UnmodifiableList<E>(list);
	}

	/**
	 * Wraps the backing list's sub-view in this same class so the slice also carries the
	 * RandomAccess marker.
	 */
	@Override
	public List<E> subList(int fromIndex, int toIndex)
	{
		return new UnmodifiableRandomAccessList<E>(list.subList(fromIndex, toIndex));
	}
}
