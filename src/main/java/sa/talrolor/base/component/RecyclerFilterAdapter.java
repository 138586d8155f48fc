/*
 * Adapter that keeps a full list and a filtered copy, letting subclasses decide which items match
 * a text constraint and how to show the result.
 */
package sa.talrolor.base.component;

import android.support.v7.widget.RecyclerView;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.List;

import sa.talrolor.base.array.LinqList;

public abstract class RecyclerFilterAdapter<E, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements Filterable {
    public LinqList<E> originalList;
    public LinqList<E> filteredList;


    public RecyclerFilterAdapter(LinqList<E> entity) {
        originalList = entity;
        filteredList = (LinqList<E>) originalList.clone();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {

            // Runs on the main thread, replacing filteredList with the result before handing it to
            // the subclass.
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredList = (LinqList<E>) results.values;
                filterResult(filteredList);
            }

            // Runs off the main thread, and the constraint must be non-null. An empty constraint
            // restores a copy of the full list. Otherwise the subclass filters on the lowercased
            // text, so "Ab" becomes "ab", and it must return a LinqList or the cast fails.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                LinqList<E> FilteredArrList;

                if (constraint.length() == 0)
                    FilteredArrList = (LinqList<E>) originalList.clone();
                else
                    FilteredArrList = (LinqList<E>) getFilteredResults(constraint.toString().toLowerCase());

                filteredList.clear();
                filteredList.addAll(FilteredArrList);
                FilterResults results = new FilterResults();
                results.values = FilteredArrList;
                return results;
            }
        };
    }

    public List<E> getOriginalList() {
        return originalList;
    }

    protected abstract List<E> getFilteredResults(String constraint);

    public abstract void filterResult(List<E> filteredList);

}
