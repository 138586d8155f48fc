/*
 * Wraps a query's list and offers it as that list, its first element (null when empty), or a
 * LinqList copy.
 */
package sa.talrolor.base.array;

import java.util.ArrayList;

public class LinqResult<T> {

	private ArrayList<T> mResultList;

	public LinqResult(ArrayList<T> list) {
		this.mResultList = list;
	}

	public ArrayList<T> toList() {
		return mResultList;
	}

	public T toModel() {
		if (mResultList.size() > 0)
			return mResultList.get(0);
		return null;
	}

	public LinqList<T> toLinqList() {
		return new LinqList<>(mResultList);
	}
}
