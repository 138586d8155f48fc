/*
 * Renders a list of allergy records, one row each with name, reaction, type, start and end dates
 * and notes. Each ViewHolder looks up its text views once, and onBindViewHolder copies the fields
 * of the allergy at the given position into them. The list is kept by reference, so the caller
 * owns it and must notify the adapter after changing it.
 */
package sa.quateria.doctor.adapter.patient;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.TimeUtils;
import sa.quateria.doctor.R;
import sa.quateria.doctor.bean.Allergy;

public class AllergiesAdapter extends RecyclerView.Adapter<AllergiesAdapter.ViewHolder> {
    private ArrayList<Allergy> mList;

    public AllergiesAdapter(ArrayList<Allergy> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's root gets no layout params from the XML; the
        // RecyclerView assigns default ones when it attaches the row.
        return new ViewHolder(InjectUtils.getInflator().inflate(R.layout.adapter_allgeries, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Allergy allergy = mList.get(position);
        holder.mNameTextView.setText(allergy.getName());
        holder.mReactionTextView.setText(allergy.getReaction());
        holder.mTypeTextView.setText(allergy.getType());
        // Start and end dates are timestamps that TimeUtils turns into display text.
        holder.mStartDateTextView.setText(TimeUtils.getDateFromTimestamp(allergy.getStartDate()));
        holder.mEndDateTextView.setText(TimeUtils.getDateFromTimestamp(allergy.getEndDate()));
        holder.mNoteTextView.setText(allergy.getNotes());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mNameTextView;
        private final TextView mReactionTextView;
        private final TextView mTypeTextView;
        private final TextView mStartDateTextView;
        private final TextView mEndDateTextView;
        private final TextView mNoteTextView;

        public ViewHolder(@NonNull View view) {
            // Views are paired with fields by id alone, and the id names differ from the fields,
            // so this pairing decides which slot shows which value, for example the reaction goes
            // into patient_id.
            super(view);
            mNameTextView = view.findViewById(R.id.textview_title);
            mReactionTextView = view.findViewById(R.id.patient_id);
            mTypeTextView = view.findViewById(R.id.patient_age);
            mStartDateTextView = view.findViewById(R.id.patient_enrolled_date);
            mEndDateTextView = view.findViewById(R.id.patient_gender);
            mNoteTextView = view.findViewById(R.id.patient_notes);
        }
    }
}
