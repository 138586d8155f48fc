/*
 * Shows one patient's vital readings as a line chart. newInstance attaches a VitalDetailModel, and
 * onCreateView finds the chart and progress bar and styles the chart. It then either fetches the
 * readings or reuses a list already held in the model. Both paths end in setAdapter, which passes
 * the list to the hosting ActivityVitalDetail when this fragment is visible and then draws it
 * through updateChart. The model is shared state: the fetched list is stored back into it, so
 * re-creating the view later skips the request.
 */
package sa.quateria.doctor.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class FragmentVitalDetail extends Fragment
{
	/**
	 * Read once, when the fragment object is created, from ActivityPatientDetail's static getter;
	 * callApi builds the request path from it.
	 */
	private String mEmail = ActivityPatientDetail.getmEmail();
	private VitalDetailModel mVitalDetailModel;
	private LineChart mChart;
	private ProgressBar mProgressBar;

	/**
	 * The model is attached through a setter, not the arguments Bundle, so onCreateView depends on
	 * it having been set before the view is created.
	 */
	public static Fragment newInstance(VitalDetailModel vitalDetailModel)
	{
		FragmentVitalDetail fragmentVitalDetail = new FragmentVitalDetail();
		fragmentVitalDetail.setVitalDetailModel(vitalDetailModel);
		return fragmentVitalDetail;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_vital_detail, container, false);
		initUi(view);
		InitGraphView();
		// A null list means the readings were never loaded for this model. A non-null list, even
		// an empty one, is drawn as it is, with no request.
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
			// Only the fragment the user is looking at hands its list to the host, so fragments
			// that are not visible do not replace what the activity shows. The cast expects an
			// ActivityVitalDetail host, and any exception here is only printed.
			if (getUserVisibleHint())
				((ActivityVitalDetail) getActivity()).setAdapter(mVitalDetailModel.getmVitalList());
			updateChart(mVitalDetailModel.getmVitalList());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds one or two line series from the readings, chosen by the model's vital type, and
	 * attaches them to mChart. Each entry's x is a reading timestamp and its y the reading's
	 * value. A null or empty list returns early and leaves the chart as it was.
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
			LineDataSet lineDataSet;
			// Blood pressure makes two series from the same readings: pass j = 0 builds systolic
			// in the primary color, and pass j = 1 builds diastolic in the accent color.
			if (mVitalDetailModel.getmVitalType() == Enums.VitalType.BLOOD_PRESSURE)
			{
				for (int j = 0; j < 2; j++)
				{
					values = new ArrayList<>();
					for (int p = 0; p < mVitalList.size(); p++)
					{
						if (j == 0)
							values.add(new Entry(mVitalList.get(p).getCreatedDate(), Float.valueOf(mVitalList.get(p).getSystolic())));
						else
							values.add(new Entry(mVitalList.get(p).getCreatedDate(), Float.valueOf(mVitalList.get(p).getDiastolic())));
					}
					// Entries are sorted by x so the line runs left to right in time whatever
					// order the list arrived in.
					Collections.sort(values, new EntryXComparator());
					lineDataSet = new LineDataSet(values, j == 0 ? "Systolic" : "Diastolic");
					lineDataSet.setLineWidth(2.5f);
					lineDataSet.setCircleRadius(4f);
					int mColor = j == 0 ? ContextCompat.getColor(getActivity(), R.color.colorPrimary) : ContextCompat.getColor(getActivity(), R.color.colorAccent);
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
							// The area fill under the line reaches down to y = -10, so the shading
							// extends below readings at zero.
							return -10f;
						}
					});

					mDataset.add(lineDataSet);
				}
			}
			else if (mVitalDetailModel.getmVitalType() == Enums.VitalType.BODY_CORE)
			{
				for (int j = 0; j < 2; j++)
				{
					values = new ArrayList<>();
					for (int p = 0; p < mVitalList.size(); p++)
					{
						if (j == 0)
							values.add(new Entry(mVitalList.get(p).getCreatedDate(), Float.valueOf(mVitalList.get(p).getWeight())));
						else
							values.add(new Entry(mVitalList.get(p).getCreatedDate(), Float.valueOf(mVitalList.get(p).getMuscale())));
					}
					Collections.sort(values, new EntryXComparator());
					lineDataSet = new LineDataSet(values, j == 0 ? "Weight" : "Muscle");
					lineDataSet.setLineWidth(2.5f);
					lineDataSet.setCircleRadius(4f);
					int mColor = j == 0 ? ContextCompat.getColor(getActivity(), R.color.colorPrimary) : ContextCompat.getColor(getActivity(), R.color.colorAccent);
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
							return -10f;
						}
					});
					mDataset.add(lineDataSet);

				}
			}
			else
			{
				// Any other type makes a single series from each reading's value.
				values = new ArrayList<>();
				for (int p = 0; p < mVitalList.size(); p++)
				{
					if (mVitalDetailModel.getmVitalType() == Enums.VitalType.BODY_CORE)
						values.add(new Entry(mVitalList.get(p).getCreatedDate(), Float.valueOf(mVitalList.get(p).getWeight())));
					else if (mVitalDetailModel.getmVitalType() == Enums.VitalType.HEART_RATE)
					{
						// Heart rate skips readings with a null value and uses the record date as
						// x instead of the created date.
						if (mVitalList.get(p).getValue() != null)
							values.add(new Entry(mVitalList.get(p).getRecordDate(), Float.valueOf(mVitalList.get(p).getValue())));
					}
					else
						values.add(new Entry(mVitalList.get(p).getCreatedDate(), Float.valueOf(mVitalList.get(p).getValue())));
				}
				Collections.sort(values, new EntryXComparator());
				// The single series is labelled with the first reading's unit. The early return
				// guarantees at least one reading here.
				String mName = "";
				if(mVitalList.size() > 0)
					mName = mVitalList.get(0).getUnit();
				else
					mName = "";
				lineDataSet = new LineDataSet(values, mName);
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
						return -10f;
					}
				});
				lineDataSet.setLineWidth(2.5f);
				lineDataSet.setCircleRadius(4f);
				int mColor = ContextCompat.getColor(getActivity(), R.color.colorAccent);
				lineDataSet.setColor(mColor);
				lineDataSet.setCircleColor(mColor);

				mDataset.add(lineDataSet);
			}


			LineData data = new LineData(mDataset);
			mChart.getXAxis().setDrawGridLines(true);
			mChart.getAxisRight().setDrawGridLines(true);
			// setData replaces any earlier series, and invalidate forces a redraw with the new
			// data.
			mChart.setData(data);
			mChart.invalidate();
			// The renderer's private value paint is fetched by reflection and its text size set to
			// 0 dp, so no number labels are drawn beside the points.
			Paint p = (Paint) ReflectionUtils.getObject(mChart.getRenderer(), DataRenderer.class, true, "mValuePaint");
			p.setTextSize(Utils.convertDpToPixel(0));
			mChart.getXAxis().setValueFormatter(new IAxisValueFormatter()
			{
				@Override
				public String getFormattedValue(float value, AxisBase axis)
				{
					// The timestamp is formatted by TimeUtils and split on "/", with the first
					// part used as the day and the second as a 1-based month number. For parts 05
					// and 03 the label is "05-" plus the first three letters of month index 2,
					// "Mar" with English month names.
					String[] xAxisVal = TimeUtils.getDateFromTimestamp((long) value).split("/");
					return xAxisVal[0] + "-" + new DateFormatSymbols().getMonths()[Integer.valueOf(xAxisVal[1]) - 1].substring(0, 3);
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Hides the chart and shows the progress bar while the request runs. The path is
	 * "vitals/<email>/", the model's API name selects the vital, and the last argument is passed
	 * as null.
	 */
	private void callApi()
	{
		mProgressBar.setVisibility(View.VISIBLE);
		mChart.setVisibility(View.GONE);
		Call<String> call = InjectUtils.getNetworkObj().create(RahaDelegates.class).getVital(String.format("vitals/%s/", mEmail),
				mVitalDetailModel.getApiName(), TimeUtils.getTimeDifFrom(15), null);
		InjectUtils.getNetworkClient().callApi(call, new ApiInterface()
		{
			@Override
			public void onResponse(boolean success, String response)
			{
				mProgressBar.setVisibility(View.GONE);
				mChart.setVisibility(View.VISIBLE);
				Type type = new TypeToken<ArrayList<Vital>>()
				{
				}.getType();

				// Gson parses the response body into a list of Vital, which is stored on the model
				// so later view creations reuse it. It is then reversed in place before being
				// drawn.
				mVitalDetailModel.setmVitalList(InjectUtils.getGsonObj().fromJson(response, type));
				Collections.reverse(mVitalDetailModel.getmVitalList());
				setAdapter();
			}

			@Override
			public void onFailure(String e)
			{
				mProgressBar.setVisibility(View.GONE);
				mChart.setVisibility(View.VISIBLE);
			}
		});
	}

	private void initUi(View view)
	{
		mChart = (LineChart) view.findViewById(R.id.graph_view);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
	}

	/**
	 * The left axis is turned off, so values are read against the right axis. Grid lines start off
	 * here and are turned on in updateChart once data is set. The legend sits below the chart,
	 * outside the plot area.
	 */
	private void InitGraphView()
	{
		mChart.setDrawGridBackground(false);
		mChart.getDescription().setEnabled(false);
		mChart.setDrawBorders(false);
		mChart.getAxisLeft().setEnabled(false);
		mChart.getAxisRight().setDrawAxisLine(false);
		mChart.getAxisRight().setDrawGridLines(false);
		XAxis topAxis = mChart.getXAxis();
		topAxis.setDrawAxisLine(false);
		topAxis.setDrawGridLines(false);

		// enable touch gestures
		mChart.setTouchEnabled(true);

		// enable scaling and dragging
		mChart.setDragEnabled(true);
		mChart.setScaleEnabled(true);
		// With pinch zoom off, the x and y axes are scaled separately rather than together.
		mChart.setPinchZoom(false);

		Legend l = mChart.getLegend();
		l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
		l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
		l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
		l.setDrawInside(false);
	}


	public void setVitalDetailModel(VitalDetailModel vitalDetailModel)
	{
		this.mVitalDetailModel = vitalDetailModel;
	}
}
