/*
 * Runs queries over a list held by reference, so later changes to that list show in each query.
 * Projection reads fields by reflection, matching uses a comparator, and every query result is
 * wrapped in a LinqResult.
 */
package sa.talrolor.base.array;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;

class Linq<T> implements ILinq<T> {

	private final ArrayList<T> mList;

	public Linq(ArrayList<T> list) {
		this.mList = list;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <Type> LinqResult select(Class<Type> type, String... selector) {
		// With no field names the result wraps null rather than an empty list.
		if (selector.length == 0)
			return new LinqResult(null);
		try {
			// One name yields the raw field values; several names yield new objects, built with
			// the first element's no-argument constructor, with only those fields copied.
			if (selector.length == 1)
				return generalTypeData(type, selector[0]);
			else {
				ArrayList list = new ArrayList();
				for (int i = 0; i < mList.size(); i++) {
					T t = getInstanceOfT((Class<T>) this.mList.get(0).getClass());
					for (String select : selector) {
						Field target = t.getClass().getDeclaredField(select);
						target.setAccessible(true);
						Field source = mList.get(i).getClass().getDeclaredField(select);
						source.setAccessible(true);
						target.set(t, source.get(mList.get(i)));
					}
					list.add(t);
				}
				return new LinqResult(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new LinqResult(null);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public int getListPositionWhere(T s, Comparator<T> comparator) {
		for (int i = 0; i < mList.size(); i++) {
			// Only a comparator result of exactly 1 counts as a match; 0, negatives and other
			// positive values do not.
			if (comparator.compare(mList.get(i), s) == 1) {
				return i;
			}
		}
		// No match yields -1, which no index can be.
		return -1;
	}

	@Override
	public LinqResult where(T s, Comparator comparator) {
		ArrayList list = new ArrayList();
		for (int i = 0; i < mList.size(); i++) {
			if (comparator.compare(mList.get(i), s) == 1) {
				list.add(mList.get(i));
			}
		}
		return new LinqResult(list);
	}

	@SuppressWarnings("unchecked")
	private <Type> LinqResult generalTypeData(Class<Type> type, String field) throws IllegalAccessException, InstantiationException, NoSuchFieldException {
		ArrayList<Type> list = new ArrayList<>();
		for (T t : mList) {
			// getDeclaredField finds only fields declared on the element's own runtime class, not
			// inherited ones.
			Field field1 = t.getClass().getDeclaredField(field);
			field1.setAccessible(true);
			list.add((Type) field1.get(t));
		}
		return new LinqResult(list);
	}

	public T getInstanceOfT(Class<T> clazz) throws IllegalAccessException, InstantiationException {
		return clazz.newInstance();
	}
}
