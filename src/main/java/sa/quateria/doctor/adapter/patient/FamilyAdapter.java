/*
 * Renders family history entries, one row each with the relative's name, gender, age, relation,
 * status and conditions. onBindViewHolder reads the entry at the row position and fills the six
 * text views that the ViewHolder found once at creation. Age is not stored but worked out from the
 * date of birth each time a row is bound.
 */
package sa.quateria.doctor.adapter.patient;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.TimeUtils;
import sa.quateria.doctor.R;
import sa.quateria.doctor.bean.FamilyHistoryObject;

public class FamilyAdapter extends RecyclerView.Adapter<FamilyAdapter.ViewHolder> {
    private ArrayList<FamilyHistoryObject> mList;

    public FamilyAdapter(ArrayList<FamilyHistoryObject> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(InjectUtils.getInflator().inflate(R.layout.adapter_family, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FamilyHistoryObject familyHistoryObject = mList.get(position);
        holder.mNameTextView.setText(familyHistoryObject.getName());
        holder.mGenderTextView.setText(familyHistoryObject.getGender());
        // The date of birth goes through Long.valueOf into TimeUtils.getAge, and the numeric age
        // is appended to an empty string so setText receives text rather than an int resource id.
        holder.mAgeTextView.setText(TimeUtils.getAge(Long.valueOf(familyHistoryObject.getDob())) + "");
        holder.mRelationTextView.setText(familyHistoryObject.getRelation());
        holder.mStatusTextView.setText(familyHistoryObject.getStatus());
        // Conditions are joined with Arrays.toString, so two conditions show as "[Diabetes,
        // Asthma]".
        holder.mConditionsTextView.setText(Arrays.toString(familyHistoryObject.getConditions().toArray()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mNameTextView;
        private final TextView mGenderTextView;
        private final TextView mAgeTextView;
        private final TextView mRelationTextView;
        private final TextView mStatusTextView;
        private final TextView mConditionsTextView;

        /**
         * Views are paired with fields by id alone, so gender lands in patient_id, relation in
         * patient_enrolled_date and status in patient_gender.
         */
        public ViewHolder(@NonNull View view) {
            super(view);
            mNameTextView = view.findViewById(R.id.textview_title);
            mGenderTextView = view.findViewById(R.id.patient_id);
            mAgeTextView = view.findViewById(R.id.patient_age);
            mRelationTextView = view.findViewById(R.id.patient_enrolled_date);
            mStatusTextView = view.findViewById(R.id.patient_gender);
            mConditionsTextView = view.findViewById(R.id.patient_notes);
        }
    }
}
