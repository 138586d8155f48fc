/*
 * Shows the recorded history of one vital type as rows of value, unit, date and an optional
 * download area. The current vType applies to every row: it decides how the value is formatted and
 * whether the glucose measurement-time label appears. Tapping a row's download area opens that
 * vital's first media URL with an ACTION_VIEW intent, and notifyVitalChanged replaces the type and
 * the list together.
 */
package sa.quateria.doctor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.TimeUtils;
import sa.quateria.doctor.R;
import sa.quateria.doctor.bean.Vital;
import sa.quateria.doctor.utils.Enums;

public class VitalDetailAdapter extends RecyclerView.Adapter<VitalDetailAdapter.ViewHolder> {
    /**
     * Shared by every row, so it must always match the kind of Vital in mVitals.
     */
    private Enums.VitalType vType;
    private ArrayList<Vital> mVitals;
    private Activity mActivity;

    public VitalDetailAdapter(Activity activity, Enums.VitalType vType, ArrayList<Vital> mVitals) {
        mActivity = activity;
        this.vType = vType;
        this.mVitals = mVitals;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(InjectUtils.getInflator().inflate(R.layout.adapter_vitals, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Vital v = mVitals.get(position);

        // Blood pressure shows as systolic/diastolic (120 and 80 give "120/80"), BODY_CORE as
        // weight/muscale, and every other type as the raw value.
        if (vType == Enums.VitalType.BLOOD_PRESSURE)
            holder.mValueTextView.setText(v.getSystolic() + "/" + v.getDiastolic());
        else if (vType == Enums.VitalType.BODY_CORE)
            holder.mValueTextView.setText(v.getWeight() + "/" + v.getMuscale());
        else
            holder.mValueTextView.setText(v.getValue());
        // Only glucose rows show the label, mapped from type codes 0 to 8. Any other code leaves
        // the label with whatever text this holder already had.
        if (vType == Enums.VitalType.BLOOD_GLUCOSE) {
            holder.mTypeLayout.setVisibility(View.VISIBLE);
            if (v.getType() == 0)
                holder.mTypeTextView.setText("Before breakfast (fasting)");
            else if (v.getType() == 1)
                holder.mTypeTextView.setText("After breakfast two hours");
            else if (v.getType() == 2)
                holder.mTypeTextView.setText("Before lunch");
            else if (v.getType() == 3)
                holder.mTypeTextView.setText("After lunch two hours");
            else if (v.getType() == 4)
                holder.mTypeTextView.setText("Before dinner");
            else if (v.getType() == 5)
                holder.mTypeTextView.setText("After dinner two hours");
            else if (v.getType() == 6)
                holder.mTypeTextView.setText("During exercise");
            else if (v.getType() == 7)
                holder.mTypeTextView.setText("After exercise");
            else if (v.getType() == 8)
                holder.mTypeTextView.setText("Other");
        } else
            holder.mTypeLayout.setVisibility(View.GONE);

        holder.mUnitTextView.setText(v.getUnit());
        // The date text is formatted from the record's timestamp by TimeUtils.
        holder.mDateTextView.setText(TimeUtils.getDateFromTimestamp(v.getRecordDate()));

        // The download area appears only when at least one media URL exists, which matches the
        // first-URL lookup in onClick.
        if (v.getMediaUrls() != null && v.getMediaUrls().size() > 0)
            holder.mDownloadLayout.setVisibility(View.VISIBLE);
        else
            holder.mDownloadLayout.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mVitals.size();
    }

    /**
     * Replacing the type and the list in one call means rows are never redrawn with one type's
     * formatting applied to another type's data.
     */
    public void notifyVitalChanged(Enums.VitalType vType, ArrayList<Vital> mVitals) {
        this.vType = vType;
        this.mVitals = mVitals;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView mDateTextView;
        private final TextView mValueTextView;
        private final TextView mUnitTextView;
        private final LinearLayout mDownloadLayout;
        private final TextView mTypeTextView;
        private final LinearLayout mTypeLayout;

        public ViewHolder(View view) {
            super(view);
            mDateTextView = (TextView) view.findViewById(R.id.patient_enrolled_date);
            mValueTextView = (TextView) view.findViewById(R.id.patient_value);
            mUnitTextView = (TextView) view.findViewById(R.id.patient_unit);
            mDownloadLayout = (LinearLayout) view.findViewById(R.id.download);
            mTypeTextView = (TextView) view.findViewById(R.id.patient_type);
            mTypeLayout = (LinearLayout) view.findViewById(R.id.type_layout);
            // One listener is set per holder when it is created, and the row is resolved at click
            // time rather than bound at creation.
            mDownloadLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            try {
                // Read at click time so the current row is used. NO_POSITION (-1) makes get throw,
                // and that is reported by the catch below.
                int position = getAdapterPosition();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Only the first media URL is opened, and the system picks the app that handles
                // its scheme.
                intent.setData(Uri.parse(mVitals.get(position).getMediaUrls().get(0)));
                mActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(InjectUtils.getAppContext(), "Bad media", Toast.LENGTH_LONG).show();
            }
        }
    }
}
