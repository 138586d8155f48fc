/*
 * Forwards each RecyclerView scroll callback to a supplied OnScrollEvent after logging it, so
 * callers implement one small interface instead of subclassing the listener.
 */
package sa.talrolor.base.component;

import android.support.v7.widget.RecyclerView;

import sa.talrolor.base.utils.AppUtils;

public class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    private OnScrollEvent mEvent;

    /**
     * The event must be non-null, because both callbacks call it without a check.
     */
    public RecyclerScrollListener(OnScrollEvent event) {
        mEvent = event;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        AppUtils.logEvent("RecyclerScrollListener.onScrolled"+mEvent);
        mEvent.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        AppUtils.logEvent("onScrollStateChanged"+mEvent);
        mEvent.onScrollStateChanged(recyclerView, newState);
    }

    public interface OnScrollEvent {
        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }
}
