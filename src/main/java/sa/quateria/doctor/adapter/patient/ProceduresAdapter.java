/*
 * Renders surgical procedure records, one row each with name, source, notes and the date the
 * record was created. The ViewHolder finds its four text views once, and onBindViewHolder fills
 * them from the item at the row position. The list is held by reference and has no replace method,
 * so changes must be made to that same list followed by an adapter notify.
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
import sa.quateria.doctor.bean.SurgicalProcedures;

public class ProceduresAdapter extends RecyclerView.Adapter<ProceduresAdapter.ViewHolder> {

    private ArrayList<SurgicalProcedures> mList;

    public ProceduresAdapter(ArrayList<SurgicalProcedures> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(InjectUtils.getInflator().inflate(R.layout.adapter_procedures, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SurgicalProcedures items = mList.get(position);
        holder.mNameTextView.setText(items.getName());
        holder.mSourceTextView.setText(items.getSource());
        holder.mNotesTextView.setText(items.getNotes());
        // The record date shown is the item's created date, a timestamp formatted by TimeUtils.
        holder.mRecordTextView.setText(TimeUtils.getDateFromTimestamp(items.getCreatedDate()));

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mNameTextView;
        private final TextView mRecordTextView;
        private final TextView mSourceTextView;
        private final TextView mNotesTextView;

        /**
         * Views are paired with fields by id alone: the record date goes into patient_id, the
         * source into patient_age and the notes into patient_enrolled_date.
         */
        public ViewHolder(@NonNull View view) {
            super(view);
            mNameTextView = view.findViewById(R.id.textview_title);
            mRecordTextView = view.findViewById(R.id.patient_id);
            mSourceTextView = view.findViewById(R.id.patient_age);
            mNotesTextView = view.findViewById(R.id.patient_enrolled_date);
        }
    }
}
