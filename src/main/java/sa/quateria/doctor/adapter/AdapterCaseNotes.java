/*
 * Defines the row layout and holder for case notes, but reports zero items, so RecyclerView
 * creates and binds no rows. A bound row would get empty heading, designation and time texts.
 */
package sa.quateria.doctor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sa.talrolor.base.utils.InjectUtils;
import sa.quateria.doctor.R;

public class AdapterCaseNotes extends RecyclerView.Adapter<AdapterCaseNotes.MyViewHolder> {


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through the shared InjectUtils inflater. The parent is passed for layout
        // params, with attachToRoot false.
        return new MyViewHolder(InjectUtils.getInflator().inflate(R.layout.adapter_case_note, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.mHeadingTextView.setText("");
        holder.mDesignationTextView.setText("");
        holder.mTimeTextView.setText("");

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mHeadingTextView;
        TextView mDesignationTextView;
        TextView mTimeTextView;

        /**
         * Caches the three text views of adapter_case_note.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            mHeadingTextView = itemView.findViewById(R.id.adapter_heading);
            mDesignationTextView = itemView.findViewById(R.id.adapter_designation);
            mTimeTextView = itemView.findViewById(R.id.adapter_time);
        }
    }
}
