/*
 * An ArrayList that hands its queries to a Linq built over itself, so queries always see the
 * current contents; distinctWith filters the list in place with a boolean comparator.
 */
package sa.talrolor.base.array;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LinqList<T> extends ArrayList<T> {
    private final Linq<T> mLinq;

    public LinqList() {
        super();
        mLinq = new Linq<>(this);
    }

    public LinqList(ArrayList<T> list) {
        super(list);
        mLinq = new Linq<>(this);
    }

    public LinqResult createListFromSelectiveObjs(Class<? extends Object> type, String... selector) {
        return mLinq.select(type, selector);
    }

    public LinqResult selectWhere(Comparator comparator, T obj) {
        return mLinq.where(obj, comparator);
    }

    public int getIndexOf(T t, Comparator<T> comparator) {
        return mLinq.getListPositionWhere(t, comparator);
    }

    /**
     * Keeps each element matching nothing in elements; with null, the kept list itself is the
     * reference, so for [a, b, a2] where a matches a2 the result is [a, b].
     */
    public void distinctWith(List<T> elements, CustomComparator<T> comparator) {
        List<T> distinctedList = new ArrayList<>();
        if (elements == null)
            elements = distinctedList;
        for (T o : this) {
            boolean isContaningElement = false;
            for (T o1 : elements) {
                if (comparator.compare(o, o1)) {
                    isContaningElement = true;
                    break;
                }
            }
            if (!isContaningElement)
                distinctedList.add(o);
        }
        // Clearing and refilling keeps this same list object, so the Linq bound to it stays valid.
        this.clear();
        this.addAll(distinctedList);
    }

    public interface CustomComparator<T> {
        boolean compare(T o1, T o2);
    }
}
