/*
 * Fills a LinearLayout with one child per adapter item, built all at once from a BaseAdapter or a
 * RecyclerView.Adapter; setAdapter stores the adapter and rebuilds every child, and updateAdapter
 * repeats that with the stored one.
 */
package sa.talrolor.base.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import sa.talrolor.base.utils.AppUtils;

public class AdapterLinearLayout extends LinearLayout {
    /**
     * Typed Object because it may hold either adapter kind; updateAdapter checks for
     * RecyclerView.Adapter first.
     */
    private Object mAdapter;

    public AdapterLinearLayout(Context context) {
        super(context);
    }

    public AdapterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public AdapterLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setAdapter(BaseAdapter mAdapter){
        if(mAdapter == null){
            return;
        }
        this.mAdapter = mAdapter;
        // Clearing first makes a repeat call replace the children rather than append; a null
        // adapter returns earlier and keeps the old ones.
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            AppUtils.logEvent(""+i);
            // A null convertView offers no view to reuse, so each item gets a new view.
            addView(mAdapter.getView(i, null, this));
        }
    }

    public void setAdapter(RecyclerView.Adapter mAdapter){
        if(mAdapter == null){
            return;
        }
        this.mAdapter = mAdapter;
        removeAllViews();
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            // Each item gets its own holder, created for its view type and bound at once; holders
            // are not kept.
            RecyclerView.ViewHolder holder =  mAdapter.onCreateViewHolder(this, mAdapter.getItemViewType(i));
            mAdapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public Object getAdapter() {
        return mAdapter;
    }

    public void updateAdapter() {
        if(mAdapter == null){
            return;
        }
        if(mAdapter instanceof RecyclerView.Adapter){
            setAdapter((RecyclerView.Adapter) mAdapter);
        }else{
            setAdapter((BaseAdapter) mAdapter);
        }
    }
}
