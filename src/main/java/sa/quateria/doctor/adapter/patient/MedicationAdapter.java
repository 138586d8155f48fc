/*
 * Renders medication records, one row each with name, strength, dose, route, frequency, start and
 * end dates and notes. Rows are bound by position from mList, which notifyMedicationChanged can
 * swap for a new list. That method replaces the reference only; the rows show the new data once
 * the adapter is notified, for example with notifyDataSetChanged.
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
import sa.quateria.doctor.bean.Medication;

public class MedicationAdapter extends RecyclerView.Adapter<MedicationAdapter.ViewHolder> {
    private ArrayList<Medication> mList;

    public MedicationAdapter(ArrayList<Medication> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(InjectUtils.getInflator().inflate(R.layout.adapter_medication, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Medication medication = mList.get(position);
        holder.mNameTextView.setText(medication.getName());
        holder.mStrengthTextView.setText(medication.getStrength());
        holder.mDoseTextView.setText(medication.getDose());
        // Start and end dates are timestamps formatted by TimeUtils for display.
        holder.mStartDateTextView.setText(TimeUtils.getDateFromTimestamp(medication.getStartDate()));
        holder.mEndDateTextView.setText(TimeUtils.getDateFromTimestamp(medication.getEndDate()));
        holder.mNoteTextView.setText(medication.getNotes());
        holder.mRouteTextView.setText(medication.getRoute());
        holder.mFrequencyTextView.setText(medication.getFrequency());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mNameTextView;
        private final TextView mStrengthTextView;
        private final TextView mDoseTextView;
        private final TextView mStartDateTextView;
        private final TextView mEndDateTextView;
        private final TextView mRouteTextView;
        private final TextView mFrequencyTextView;
        private final TextView mNoteTextView;

        /**
         * Views are paired with fields by id alone, so route lands in patient_enrolled_date and
         * frequency in patient_gender, while the dates use their own start and end ids.
         */
        public ViewHolder(@NonNull View view) {
            super(view);
            mNameTextView = view.findViewById(R.id.textview_title);
            mStrengthTextView = view.findViewById(R.id.patient_id);
            mDoseTextView = view.findViewById(R.id.patient_age);
            mStartDateTextView = view.findViewById(R.id.patient_start_date);
            mEndDateTextView = view.findViewById(R.id.patient_end_date);
            mRouteTextView = view.findViewById(R.id.patient_enrolled_date);
            mFrequencyTextView = view.findViewById(R.id.patient_gender);
            mNoteTextView = view.findViewById(R.id.patient_notes);
        }
    }

    /**
     * getItemCount and later binds read the new list at once, so the swap and the adapter notify
     * belong together.
     */
    public void notifyMedicationChanged(ArrayList<Medication> medicationArrayList) {
        this.mList = medicationArrayList;
    }
}
