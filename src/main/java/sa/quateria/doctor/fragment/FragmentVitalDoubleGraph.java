/*
 * Shows one patient's vital readings split across two stacked line charts. For blood pressure the
 * top chart holds systolic and the lower chart diastolic; for blood glucose the top holds type 0
 * (before meal) and the lower type 1 (after meal). Loading works through the model as in the
 * single-chart fragment: a null list in the shared VitalDetailModel triggers a request whose
 * parsed result is stored back into the model, and a non-null list is drawn directly.
 * applyEntriesConfig gives every series the same look, and applyDataConfigs attaches the series
 * and sets up the axis labels for either chart.
 */
package sa.quateria.doctor.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.github.mikephil.charting.utils.Utils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;

import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.ReflectionUtils;
import sa.talrolor.base.utils.TimeUtils;
import sa.quateria.doctor.ActivityPatientDetail;
import sa.quateria.doctor.ActivityVitalDetail;
import sa.quateria.doctor.R;
import sa.quateria.doctor.bean.Vital;
import sa.quateria.doctor.bean.VitalDetailModel;
import sa.quateria.doctor.utils.Enums;
import sa.quateria.doctor.utils.RahaDelegates;

public class FragmentVitalDoubleGraph extends Fragment
{
	private String mEmail = ActivityPatientDetail.getmEmail();
	private VitalDetailModel mVitalDetailModel;
	/**
	 * mChart is the upper chart and mSecChart the lower one.
	 */
	private LineChart mChart, mSecChart;
	private ProgressBar mProgressBar;
	/**
	 * The container holding both charts; callApi hides and shows it as a whole while loading.
	 */
	private LinearLayout mChartLayout;

	public static Fragment newInstance(VitalDetailModel vitalDetailModel)
	{
		FragmentVitalDoubleGraph fragmentVitalDoubleGraph = new FragmentVitalDoubleGraph();
		fragmentVitalDoubleGraph.setVitalDetailModel(vitalDetailModel);
		return fragmentVitalDoubleGraph;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_vital_double_graph, container, false);
		initUi(view);
		InitGraphView(mChart);
		InitGraphView(mSecChart);
		// A null list means nothing has been loaded for this model yet.
		if(mVitalDetailModel.getmVitalList() == null)
			callApi();
		else
			setAdapter();
		return view;
	}

	private void setAdapter()
	{
		mProgressBar.setVisibility(View.GONE);
		mChart.setVisibility(View.VISIBLE);
		try
		{
			// Only the visible fragment passes its list to the host ActivityVitalDetail, and the
			// cast expects that host.
			if (getUserVisibleHint())
				((ActivityVitalDetail) getActivity()).setAdapter(mVitalDetailModel.getmVitalList());
			updateChart(mVitalDetailModel.getmVitalList());
			updateSecondChart(mVitalDetailModel.getmVitalList());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Fills the lower chart with diastolic readings for blood pressure, or type 1 readings for
	 * blood glucose. Other vital types add no series, so the lower chart gets no data.
	 */
	private void updateSecondChart(ArrayList<Vital> mVitalList)
	{
		if (mVitalList == null || mVitalList.size() == 0)
			return;
		mSecChart.resetTracking();
		try
		{
			ArrayList<ILineDataSet> mDataset = new ArrayList<>();
			ArrayList<Entry> values;
			if (mVitalDetailModel.getmVitalType() == Enums.VitalType.BLOOD_PRESSURE)
			{
				for (int j = 0; j < 2; j++)
				{
					values = new ArrayList<>();
					for (int p = 0; p < mVitalList.size(); p++)
					{
						values.add(new Entry(mVitalList.get(p).getCreatedDate(), Float.valueOf(mVitalList.get(p).getDiastolic())));
					}
					Collections.sort(values, new EntryXComparator());
					mDataset.add(applyEntriesConfig(values, "Dystolic", R.color.colorAccent));
				}
			}
			else if (mVitalDetailModel.getmVitalType() == Enums.VitalType.BLOOD_GLUCOSE)
			{
				for (int j = 0; j < 2; j++)
				{
					values = new ArrayList<>();
					for (int p = 0; p < mVitalList.size(); p++)
					{
						// type 1: reading taken after a meal
						if(mVitalList.get(p).getType() == 1)
							values.add(new Entry(mVitalList.get(p).getCreatedDate(), Float.valueOf(mVitalList.get(p).getValue())));
					}
					// A series is added only if at least one reading has type 1. Otherwise the
					// guard below skips setData, and the lower chart stays without data.
					if (values.size() > 0)
					{
						Collections.sort(values, new EntryXComparator());
						mDataset.add(applyEntriesConfig(values, "After Meal", R.color.colorAccent));
					}
				}
			}
			if (mDataset.size() > 0)
				applyDataConfigs(mSecChart, mDataset);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Fills the upper chart with systolic readings for blood pressure, or type 0 readings for
	 * blood glucose. Unlike the lower chart, data is applied even when the series list or a series
	 * is empty.
	 */
	private void updateChart(ArrayList<Vital> mVitalList)
	{
		if (mVitalList == null || mVitalList.size() == 0)
			return;
		mChart.resetTracking();
		try
		{
			ArrayList<ILineDataSet> mDataset = new ArrayList<>();
			ArrayList<Entry> values;
			if (mVitalDetailModel.getmVitalType() == Enums.VitalType.BLOOD_PRESSURE)
			{
				for (int j = 0; j < 2; j++)
				{
					values = new ArrayList<>();
					for (int p = 0; p < mVitalList.size(); p++)
					{
						values.add(new Entry(mVitalList.get(p).getCreatedDate(), Float.valueOf(mVitalList.get(p).getSystolic())));
					}
					// Entries are sorted by timestamp so each line runs left to right in time.
					Collections.sort(values, new EntryXComparator());
					mDataset.add(applyEntriesConfig(values, "Systolic", R.color.colorPrimaryDark));
				}
			}
			else if (mVitalDetailModel.getmVitalType() == Enums.VitalType.BLOOD_GLUCOSE)
			{
				for (int j = 0; j < 2; j++)
				{
					values = new ArrayList<>();
					for (int p = 0; p < mVitalList.size(); p++)
					{
						// type 0: reading taken before a meal
						if(mVitalList.get(p).getType() == 0)
							values.add(new Entry(mVitalList.get(p).getCreatedDate(), Float.valueOf(mVitalList.get(p).getValue())));
					}
					Collections.sort(values, new EntryXComparator());
					mDataset.add(applyEntriesConfig(values, "Before Meal", R.color.colorPrimaryDark));
				}
			}
			applyDataConfigs(mChart, mDataset);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Wraps sorted entries in a series labelled key and styled like the others: a 2.5 px
	 * cubic-smoothed line, filled area with alpha 100, no point circles, no horizontal highlight
	 * line, and the color resolved from colorRes against the activity.
	 */
	private LineDataSet applyEntriesConfig(ArrayList<Entry> values, String key, @ColorRes int colorRes)
	{
		LineDataSet lineDataSet = new LineDataSet(values, key);
		lineDataSet.setLineWidth(2.5f);
		lineDataSet.setCircleRadius(4f);
		int mColor = ContextCompat.getColor(getActivity(), colorRes);
		lineDataSet.setColor(mColor);
		lineDataSet.setCircleColor(mColor);
		lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
		lineDataSet.setCubicIntensity(0.2f);
		lineDataSet.setDrawFilled(true);
		lineDataSet.setDrawCircles(false);
		lineDataSet.setFillAlpha(100);
		lineDataSet.setDrawHorizontalHighlightIndicator(false);
		lineDataSet.setFillFormatter(new IFillFormatter()
		{
			@Override
			public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider)
			{
				// The fill reaches down to y = -10, so the shading extends below readings at zero.
				return -10f;
			}
		});
		return lineDataSet;
	}

	/**
	 * Attaches the series to the chart and turns on the grid lines that InitGraphView turned off.
	 * It redraws, hides the per-point value labels by setting the renderer's private value paint
	 * to 0 dp text through reflection, and sets the x labels.
	 */
	private void applyDataConfigs(LineChart chart, ArrayList<ILineDataSet> mDataset)
	{
		LineData data = new LineData(mDataset);
		chart.getXAxis().setDrawGridLines(true);
		chart.getAxisRight().setDrawGridLines(true);
		chart.setData(data);
		chart.invalidate();
		Paint p = (Paint) ReflectionUtils.getObject(chart.getRenderer(), DataRenderer.class, true, "mValuePaint");
		p.setTextSize(Utils.convertDpToPixel(0));
		chart.getXAxis().setValueFormatter(new IAxisValueFormatter()
		{
			@Override
			public String getFormattedValue(float value, AxisBase axis)
			{
				// The timestamp is formatted by TimeUtils, split on "/", and read as day then
				// 1-based month. Parts 05 and 03 give "05-Mar" with English month names.
				String[] xAxisVal = TimeUtils.getDateFromTimestamp((long) value).split("/");
				return xAxisVal[0] + "-" + new DateFormatSymbols().getMonths()[Integer.valueOf(xAxisVal[1]) - 1].substring(0, 3);
			}
		});
	}

	/**
	 * Hides both charts behind the progress bar until the request finishes. The path is built from
	 * the patient's email, and the model's API name selects the vital.
	 */
	private void callApi()
	{
		mProgressBar.setVisibility(View.VISIBLE);
		mChartLayout.setVisibility(View.GONE);
		Call<String> call = InjectUtils.getNetworkObj().create(RahaDelegates.class).getVital(String.format("vitals/%s/", mEmail),
				mVitalDetailModel.getApiName(), TimeUtils.getTimeDifFrom(15), null);
		InjectUtils.getNetworkClient().callApi(call, new ApiInterface()
		{
			@Override
			public void onResponse(boolean success, String response)
			{
				mProgressBar.setVisibility(View.GONE);
				mChartLayout.setVisibility(View.VISIBLE);
				Type type = new TypeToken<ArrayList<Vital>>()
				{
				}.getType();

				// The parsed list is stored on the model so later view creations reuse it, and it
				// is reversed in place before drawing.
				mVitalDetailModel.setmVitalList(InjectUtils.getGsonObj().fromJson(response, type));
				Collections.reverse(mVitalDetailModel.getmVitalList());
				setAdapter();
			}

			@Override
			public void onFailure(String e)
			{
				mProgressBar.setVisibility(View.GONE);
				mChartLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Called once for each chart: the left axis is off, grid lines start hidden, drag and
	 * separate-axis scaling are on, and the legend sits below the plot.
	 */
	private void InitGraphView(LineChart chart)
	{
		chart.setDrawGridBackground(false);
		chart.getDescription().setEnabled(false);
		chart.setDrawBorders(false);
		chart.getAxisLeft().setEnabled(false);
		chart.getAxisRight().setDrawAxisLine(false);
		chart.getAxisRight().setDrawGridLines(false);
		XAxis topAxis = chart.getXAxis();
		topAxis.setDrawAxisLine(false);
		topAxis.setDrawGridLines(false);

		// enable touch gestures
		chart.setTouchEnabled(true);

		// enable scaling and dragging
		chart.setDragEnabled(true);
		chart.setScaleEnabled(true);
		chart.setPinchZoom(false);

		Legend l = chart.getLegend();
		l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
		l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
		l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
		l.setDrawInside(false);
	}

	private void initUi(View view)
	{
		mChart = (LineChart) view.findViewById(R.id.graph_view);
		mSecChart = (LineChart) view.findViewById(R.id.graph_view_second);
		mChartLayout = (LinearLayout) view.findViewById(R.id.graph_layout);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
	}

	public void setVitalDetailModel(VitalDetailModel vitalDetailModel)
	{
		this.mVitalDetailModel = vitalDetailModel;
	}
}
