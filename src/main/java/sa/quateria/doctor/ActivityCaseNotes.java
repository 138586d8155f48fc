/*
 * Shows the case-note history of one alert. onCreate reads the alert id, alert text and status
 * from the launching Intent, tints the status bar and starts a network request for that id. While
 * the request runs, the progress bar is shown and the list is hidden, and either callback swaps
 * them back. A successful response is parsed from JSON into ERCAlertHistory items and listed in
 * the reverse of the server's order. The inner adapter binds each note's remarks, author and
 * formatted timestamp to a row.
 */
package sa.quateria.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;

import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.AppUtils;
import sa.talrolor.base.utils.InjectUtils;
import sa.quateria.doctor.bean.ERCAlertHistory;
import sa.quateria.doctor.utils.RahaDelegates;

public class ActivityCaseNotes extends AppCompatActivity {
	
	private ListView         mListview;
	private ArrayList<ERCAlertHistory> mList;
	private TextView         mAlertTextView;
	private ProgressBar      mProgressBar;
	private TextView         mStatusTextView;
	private ImageView        mCrossBtn;
	
    /**
     * setStatusBarColor below only exists from API 21, which this annotation declares for the
     * whole method.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_case_notes);
		
		{
			Window window = getWindow();
			// System bar backgrounds must be drawn by the window and translucent status cleared,
			// or the colour set next is not applied.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
		}
		
		mListview = findViewById(R.id.listview);
		mAlertTextView = findViewById(R.id.alert_textview);
		mProgressBar = findViewById(R.id.pro_bar);
		mStatusTextView = findViewById(R.id.status_textview);
		mCrossBtn = findViewById(R.id.acticity_cross_img);
		
		// The Intent is expected to carry the string extras id, alert and status.
		Intent intent = getIntent();
		String id = intent.getStringExtra("id");
		
		getERCAlertList(id);
		
		mAlertTextView.setText(intent.getStringExtra("alert"));
		mStatusTextView.setText(intent.getStringExtra("status"));
		
		mCrossBtn.setOnClickListener(view -> finish());
		
		
	}
	
	/**
	 * Get list of alert notes.
	 */
	private void getERCAlertList(String id) {
		// Until one of the callbacks runs, the user sees only the spinner and never a stale or
		// empty list.
		mProgressBar.setVisibility(View.VISIBLE);
		mListview.setVisibility(View.GONE);
		
		final Call<String> call = InjectUtils.getNetworkObj().create(RahaDelegates.class).getERCAlertList(id);
		
		InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
			@Override
			public void onResponse(boolean status, String response) {
				mProgressBar.setVisibility(View.GONE);
				mListview.setVisibility(View.VISIBLE);
				// The TypeToken keeps the generic element type, which a plain class literal would
				// lose, so Gson builds ERCAlertHistory objects rather than untyped maps.
				Type type = new TypeToken<ArrayList<ERCAlertHistory>>() {
				}.getType();
				mList = InjectUtils.getGsonObj().fromJson(response, type);
				// The adapter reverses its own copy, and mList is reversed to the same order.
				setAdapter(new ArrayList<>(mList));
				Collections.reverse(mList);
			}
			
			@Override
			public void onFailure(String message) {
				// On failure the spinner is removed and the list reappears, but no adapter is set,
				// so on this first load it shows no rows.
				mProgressBar.setVisibility(View.GONE);
				mListview.setVisibility(View.VISIBLE);
			}
		});
		
	}
	
	/**
	 * Reverses the given list in place before wrapping it, so server order [A, B, C] shows as rows
	 * C, B, A. The caller passes a copy, so its own list is not changed here.
	 */
	private void setAdapter(ArrayList<ERCAlertHistory> list) {
		Collections.reverse(list);
		AdapterCaseNotes adapterCaseNotes = new AdapterCaseNotes(this, list);
		mListview.setAdapter(adapterCaseNotes);
	}
	
	
	/**
	 * Adapter over a fixed list of notes that holds no selection state.
	 */
	private class AdapterCaseNotes extends BaseAdapter implements View.OnClickListener {
		
		private Activity                mActivity;
		private LayoutInflater          mInflator;
		private ArrayList<ERCAlertHistory> yourList;
		
		@Override
		public int getCount() {
			return yourList.size();
		}
		
		public AdapterCaseNotes(ActivityCaseNotes mActivity, ArrayList<ERCAlertHistory> yourList) {
			this.mActivity = mActivity;
			mInflator = LayoutInflater.from(this.mActivity);
			this.yourList = yourList;
		}
		
		
		@Override
		public Object getItem(int i) {
			return yourList.get(i);
		}
		
		@Override
		public long getItemId(int i) {
			// Every row reports id 0, which is harmless because BaseAdapter's hasStableIds
			// defaults to false.
			return 0;
		}
		
		
		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			
			// Reuses a recycled row when the ListView supplies one and inflates a new one only
			// when none is given.
			if (view == null) {
				view = mInflator.inflate(R.layout.adapter_case_note, viewGroup, false);
			}
			ImageView image = (ImageView) view.findViewById(R.id.adapter_img);
			TextView textView = (TextView) view.findViewById(R.id.adapter_heading);
			TextView textviewDesignation = (TextView) view.findViewById(R.id.adapter_designation);
			TextView textviewTime = (TextView) view.findViewById(R.id.adapter_time);
			
			textView.setText(yourList.get(position).getRemarks());
			
			textviewDesignation.setText(yourList.get(position).getEnteredBy());
			
			// getEnteredOn yields a boxed Long, which is unboxed for the date formatter.
			Long time = yourList.get(position).getEnteredOn();
			textviewTime.setText(AppUtils.getDateFromTimestamp(time.longValue()));
			
			// Each row is tagged with its position and its clicks go to onClick below, which does
			// nothing.
			view.setTag(position);
			view.setOnClickListener(this);
			return view;
		}
		
		@Override
		public void onClick(View view) {
		
		}
	}
	
	
}
