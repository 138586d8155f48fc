/*
 * Query contract over a list: finding an index, projecting fields by name, and filtering with a
 * comparator.
 */
package sa.talrolor.base.array;

import java.util.Comparator;

interface ILinq<T> {
    int getListPositionWhere(T s, Comparator<T> comparator);

    <Type> LinqResult select(Class<Type> type, String... selector);

    LinqResult where(T s, Comparator comparator);
}
