/*
 * Callback for a tapped list item, given its position and that item's model.
 */
package sa.talrolor.base.utils;

public interface OnRecyclerItemClicked<T> {
    void onClicked(int pos, T model);
}
