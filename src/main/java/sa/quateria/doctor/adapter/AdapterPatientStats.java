/*
 * Shows one pie chart per vital, with each slice a value range sized by its record count. Binding
 * a row that has no stored stats makes the holder start a network request. The parsed list is
 * written back onto that row's VitalDetailModel, so later binds draw from the model without asking
 * again. The models list is shared by the adapter and every holder, and a holder draws a result
 * only if it still shows the row that asked for it.
 */
package sa.quateria.doctor.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;

import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.InjectUtils;
import sa.quateria.doctor.R;
import sa.quateria.doctor.bean.VitalDetailModel;
import sa.quateria.doctor.bean.VitalStats;
import sa.quateria.doctor.utils.RahaDelegates;

public class AdapterPatientStats extends RecyclerView.Adapter<AdapterPatientStats.ViewHolder> {

    /**
     * The caller's list reference is kept, not copied; stats fetched later are stored on its
     * elements, so the caller sees them too.
     */
    private ArrayList<VitalDetailModel> mVitalDetailModels;

    public AdapterPatientStats(ArrayList<VitalDetailModel> vitalDetailModels) {
        this.mVitalDetailModels = vitalDetailModels;
    }

    @Override
    public AdapterPatientStats.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterPatientStats
                .ViewHolder(InjectUtils.getInflator().inflate(R.layout.adapter_patient_stats, parent, false));
    }
    @Override
    public void onBindViewHolder(final AdapterPatientStats.ViewHolder holder, int position) {
        holder.mNameView.setText(mVitalDetailModels.get(position).getmVitalName());
        // A null stat list means no result is stored yet, so every bind of such a row sends
        // another request, including a rebind that happens before the first reply arrives.
        if (mVitalDetailModels.get(position).getmVitalStatList() == null) {
            holder.callApi(position);
        } else {
            holder.bindContent(position, mVitalDetailModels.get(position).getmVitalStatList());
        }
    }

    @Override
    public int getItemCount() {
        return mVitalDetailModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mChartLayout;
        private final ProgressBar mProgressBar;
        private final PieChart mChart;
        private final TextView mNameView;
        private final TextView mRecordView;

        public ViewHolder(View itemView) {
            super(itemView);
            mChartLayout = (LinearLayout) itemView.findViewById(R.id.chart_layout);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            mChart = (PieChart) itemView.findViewById(R.id.pie_chart);
            mNameView = itemView.findViewById(R.id.vital_name);
            mRecordView = itemView.findViewById(R.id.vital_records);
            // Chart styling is applied once per holder here, so bindContent only has to replace
            // the data.
            initChart();
        }

        private void initChart() {
            mChart.setUsePercentValues(true);
            mChart.getDescription().setEnabled(false);
            mChart.setExtraOffsets(5, 10, 5, 5);

            mChart.setDragDecelerationFrictionCoef(0.95f);

            mChart.setCenterText("%cent");

            mChart.setDrawHoleEnabled(true);
            mChart.setHoleColor(Color.WHITE);

            mChart.setTransparentCircleColor(Color.WHITE);
            mChart.setTransparentCircleAlpha(110);

            // Both radii are percentages of the chart radius, so the translucent ring shows as a
            // thin band just outside the 58 hole.
            mChart.setHoleRadius(58f);
            mChart.setTransparentCircleRadius(61f);

            mChart.setDrawCenterText(true);

            mChart.setRotationAngle(0);
            // enable rotation of the chart by touch
            mChart.setRotationEnabled(true);
            mChart.setHighlightPerTapEnabled(true);

            // The animation starts when the holder is created, not when data arrives in
            // bindContent.
            mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

            Legend l = mChart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            l.setOrientation(Legend.LegendOrientation.VERTICAL);
            l.setDrawInside(false);
            l.setXEntrySpace(7f);
            l.setYEntrySpace(0f);
            l.setYOffset(0f);

            // entry label styling
            mChart.setEntryLabelColor(Color.WHITE);
            mChart.setEntryLabelTextSize(12f);
        }

        /**
         * The progress bar stays up and the chart stays hidden until bindContent gets a non-null
         * list. The failure callback hides the progress bar.
         */
        public void callApi(final int pos) {
            mProgressBar.setVisibility(View.VISIBLE);
            mChartLayout.setVisibility(View.GONE);
            // The endpoint path is built from the row's API name; for example, an API name "bp"
            // gives "vitals/stats/bp".
            Call<String> stringCall = InjectUtils.getNetworkObj().create(RahaDelegates.class)
                    .getStatsByVital("vitals/stats/" + mVitalDetailModels.get(pos).getApiName());

            InjectUtils.getNetworkClient().callApi(stringCall, new ApiInterface() {
                @Override
                public void onFailure(String failureMsg) {
                    // Only the progress bar is hidden and the chart layout stays gone, so the row
                    // shows no chart until it is bound again and a new request starts.
                    mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(boolean success, String response) {
                    Type type = new com.google.gson.reflect.TypeToken<ArrayList<VitalStats>>() {
                    }.getType();
                    // The reply must be a JSON array of VitalStats; Gson yields null for an empty
                    // body, and bindContent then ignores that null.
                    ArrayList<VitalStats> statsList = InjectUtils.getGsonObj().fromJson(response, type);
                    // pos is the position when the request started, and the result is stored on
                    // that model. It is drawn only while this holder still shows that row.
                    if (getAdapterPosition() == pos)
                        bindContent(pos, statsList);
                    else
                        mVitalDetailModels.get(pos).setmVitalStatList(statsList);
                }
            });

        }

        /**
         * Stores the list on the model at position, then builds one slice per entry, labelled with
         * its range and sized by its count.
         */
        private void bindContent(int position, ArrayList<VitalStats> statsList) {
            if (statsList == null) return;
            mProgressBar.setVisibility(View.GONE);
            mChartLayout.setVisibility(View.VISIBLE);
            VitalDetailModel model = mVitalDetailModels.get(position);
            model.setmVitalStatList(statsList);
            ArrayList<PieEntry> entries = new ArrayList<>();
            float count;
            int totalRecords = 0;
            for (int i = 0; i < model.getmVitalStatList().size(); i++) {
                count = Float.valueOf(model.getmVitalStatList().get(i).getCount());
                // The compound assignment narrows the sum back to int at each step, so counts 2.0
                // and 3.0 give 5 records, and any fractional part is dropped as it is added.
                totalRecords += count;
                entries.add(new PieEntry(count, model.getmVitalStatList().get(i).getRange()));
            }
            mRecordView.setText("Total Records: "+ totalRecords);
            PieDataSet dataSet = new PieDataSet(entries, "");

            dataSet.setDrawIcons(false);

            dataSet.setSliceSpace(3f);
            dataSet.setIconsOffset(new MPPointF(0, 40));
            dataSet.setSelectionShift(5f);

// add a lot of colors

            ArrayList<Integer> colors = new ArrayList<>();

            // The five templates plus holo blue form one palette, and slices take colors from it
            // in order, starting over from the first color if there are more slices than colors.
            for (int c : ColorTemplate.VORDIPLOM_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.JOYFUL_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.COLORFUL_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.LIBERTY_COLORS)
                colors.add(c);

            for (int c : ColorTemplate.PASTEL_COLORS)
                colors.add(c);

            colors.add(ColorTemplate.getHoloBlue());

            dataSet.setColors(colors);

            PieData data = new PieData(dataSet);
            // Because initChart enables percent values, slice labels show each count's share of
            // the total; for example, counts 1 and 3 appear as 25 % and 75 %.
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.WHITE);
            mChart.setData(data);

            // undo all highlights
            mChart.highlightValues(null);

            mChart.invalidate();
        }
    }
}
