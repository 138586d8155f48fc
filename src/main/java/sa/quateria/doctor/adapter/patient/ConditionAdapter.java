/*
 * Shows one row per Conditions entry, joining that entry's list of values into a single line of
 * text.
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
import sa.quateria.doctor.R;
import sa.quateria.doctor.bean.Conditions;

public class ConditionAdapter extends RecyclerView.Adapter<ConditionAdapter.ViewHolder> {
    private ArrayList<Conditions> mList;

    public ConditionAdapter(ArrayList<Conditions> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, like the other patient adapters; the RecyclerView supplies
        // layout params on attach.
        return new ViewHolder(InjectUtils.getInflator().inflate(R.layout.adapter_conditions, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Arrays.toString wraps and comma-separates the values, so "Asthma" and "Diabetes" show as
        // "[Asthma, Diabetes]" and an empty list shows as "[]".
        String conditionsText = Arrays.toString(mList.get(position).getValues().toArray());
        holder.mConditionsTextView.setText(conditionsText);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mConditionsTextView;

        public ViewHolder(@NonNull View view) {
            super(view);
            mConditionsTextView = view.findViewById(R.id.conditions);
        }
    }
}
