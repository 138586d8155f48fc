/*
 * Shows past activity entries, each with its activity text and its modified time as day, month and
 * year on a 12-hour clock.
 */
package sa.quateria.doctor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import sa.talrolor.base.utils.InjectUtils;
import sa.quateria.doctor.R;
import sa.quateria.doctor.bean.PastActivityBean;

public class AdapterPastActivity extends RecyclerView.Adapter<AdapterPastActivity.ViewHolder> {

    /**
     * The caller's list is used directly, and the adapter has no method to replace it.
     */
    private ArrayList<PastActivityBean> mList;


    public AdapterPastActivity(ArrayList<PastActivityBean> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows come from the shared InjectUtils inflater with attachToRoot false, because
        // RecyclerView attaches them itself.
        return new ViewHolder(InjectUtils.getInflator().inflate(R.layout.adapter_past_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTitleView.setText(mList.get(position).getActivity());
        // The modified date is read as epoch milliseconds, which is what Date.setTime expects.
        Date date = new Date();
        date.setTime(mList.get(position).getModifiedDate());
        // hh is the 12-hour field and a its marker, so 14:30:00 prints as 02:30:00 PM.
        // The device locale and time zone are used.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
        holder.mTimeView.setText(simpleDateFormat.format(date));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitleView;
        private final TextView mTimeView;

        /**
         * Both text views are looked up once per holder and reused for every bound entry.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTitleView = itemView.findViewById(R.id.textview_title);
            mTimeView = itemView.findViewById(R.id.textview_time);
        }
    }
}
