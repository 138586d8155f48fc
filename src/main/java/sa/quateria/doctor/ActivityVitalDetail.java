/*
 * Shows nine vital-sign pages in a tabbed pager, plus a bottom sheet that lists the readings of
 * the selected vital. initUi builds the VitalDetailModel list in a fixed order and gives it to the
 * pager adapter. Tab positions are then used as indexes into that same list, so the two must stay
 * in the same order. The sheet starts hidden, and the list icon collapses it into view. Tab
 * selection, page changes and the sheet reaching the collapsed state each read the selected
 * entry's type, name and readings and pass them to setAdapter. setAdapter creates the sheet's list
 * adapter once and after that only passes it new data.
 */
package sa.quateria.doctor;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import sa.talrolor.base.component.BaseSimpleActivity;
import sa.talrolor.base.view.BottomSheetBehaviorv2;
import sa.quateria.doctor.adapter.AdapterVitalDetail;
import sa.quateria.doctor.adapter.VitalDetailAdapter;
import sa.quateria.doctor.bean.Vital;
import sa.quateria.doctor.bean.VitalDetailModel;
import sa.quateria.doctor.utils.Enums;

public class ActivityVitalDetail extends BaseSimpleActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView mBottomSheetTitle;
    private Toolbar mToolbar;
    private ArrayList<VitalDetailModel> mVitalDetailModel;
    private BottomSheetBehaviorv2<View> mBottomSheetBehaviorv2;
    private ImageView mOpenListImageView;
    private RecyclerView mBottomSheetRecyclerView;
    /**
     * Type of the vital whose readings the sheet shows. The listeners set it before each
     * setAdapter call so the list adapter gets the matching type, and setAdapter fills it from the
     * selected tab if it is still null.
     */
    private Enums.VitalType mCurrentVitalType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vital_detail);
        initUi();
    }

    private void initUi() {
        mTabLayout = findViewById(R.id.tabs);
        mViewPager =  findViewById(R.id.viewpager);
        mToolbar =  findViewById(R.id.toolbar);
        mOpenListImageView =  findViewById(R.id.list);
        mBottomSheetTitle=findViewById(R.id.bottom_sheet_title);
        mBottomSheetRecyclerView=findViewById(R.id.bottom_sheet);
        setSupportActionBar(mToolbar);
        mToolbar.setTitle("Vitals");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mVitalDetailModel=new ArrayList<>();
        // Each entry pairs a display name, a VitalType and a string key; the order of the adds
        // below fixes the tab order.
        VitalDetailModel heartRate=new VitalDetailModel("heart rate", Enums.VitalType.HEART_RATE,"HeartRate");
        VitalDetailModel bodyCore=new VitalDetailModel("Body Core", Enums.VitalType.BODY_CORE,"BodyCore");
        VitalDetailModel bloodPressure=new VitalDetailModel("Blood Pressure", Enums.VitalType.BLOOD_PRESSURE,"BloodPressure");
        VitalDetailModel bloodGlucose=new VitalDetailModel("Blood Glucose", Enums.VitalType.BLOOD_GLUCOSE,"BloodGlucose");
        VitalDetailModel temperature=new VitalDetailModel("Temperature", Enums.VitalType.TEMPERATURE,"Temperature");
        VitalDetailModel bloodOxygen=new VitalDetailModel("Blood Oxygen", Enums.VitalType.BLOOD_OXYGEN,"BloodOxygen");
        VitalDetailModel kickCount=new VitalDetailModel("Kick Count", Enums.VitalType.KICK_COUNT,"KickCount");
        VitalDetailModel fetalHeartRate=new VitalDetailModel("Fetal Heart Rate", Enums.VitalType.FETAL_HEART_RATE,"FetalHeartRate");
        VitalDetailModel fetalHeartSound=new VitalDetailModel("Fetal Heart Sound", Enums.VitalType.FETAL_HEART_SOUND,"FetalHeartRate");
        mVitalDetailModel.add(heartRate);
        mVitalDetailModel.add(bodyCore);
        mVitalDetailModel.add(bloodPressure);
        mVitalDetailModel.add(bloodGlucose);
        mVitalDetailModel.add(temperature);
        mVitalDetailModel.add(bloodOxygen);
        mVitalDetailModel.add(kickCount);
        mVitalDetailModel.add(fetalHeartRate);
        mVitalDetailModel.add(fetalHeartSound);
        // The tabs are generated from this adapter's pages, so tab position i maps to
        // mVitalDetailModel entry i. Every lookup by getSelectedTabPosition below relies on this.
        mViewPager.setAdapter(new AdapterVitalDetail(getSupportFragmentManager(),mVitalDetailModel));
        mTabLayout.setupWithViewPager(mViewPager);
        mOpenListImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moving the sheet from hidden to collapsed makes it visible; the state callback
                // then loads the selected vital's readings.
                BottomSheetBehaviorv2.from(findViewById(R.id.cordinate_child)).setState(BottomSheetBehaviorv2.STATE_COLLAPSED);
            }
        });

        mBottomSheetBehaviorv2 = BottomSheetBehaviorv2.from(findViewById(R.id.cordinate_child));
        // Starting hidden keeps the sheet off screen until the list icon is tapped.
        mBottomSheetBehaviorv2.setState(BottomSheetBehaviorv2.STATE_HIDDEN);
        // set callback for changes
        mBottomSheetBehaviorv2.setBottomSheetCallback(new BottomSheetBehaviorv2.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only the collapsed state reloads the list, so each time the sheet appears it
                // shows the tab selected at that moment; the other states are ignored.
                if(newState==BottomSheetBehaviorv2.STATE_COLLAPSED){
                    mCurrentVitalType = mVitalDetailModel.get(mTabLayout.getSelectedTabPosition()).getmVitalType();
                    setAdapter(mVitalDetailModel.get(mTabLayout.getSelectedTabPosition()).getmVitalList());
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        // Tab selection refreshes the sheet title, the current type and the list from the selected
        // position. setAdapter also retitles the toolbar whenever the list is non-null.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mBottomSheetTitle.setText(mVitalDetailModel.get(mTabLayout.getSelectedTabPosition()).getmVitalName());
                mCurrentVitalType = mVitalDetailModel.get(mTabLayout.getSelectedTabPosition()).getmVitalType();
                setAdapter(mVitalDetailModel.get(mTabLayout.getSelectedTabPosition()).getmVitalList());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The entry is looked up by the selected tab position, not by the page index i.
                // Unlike the tab listener, this path also sets the toolbar title directly, so it
                // changes even when the list is null.
                mBottomSheetTitle.setText(mVitalDetailModel.get(mTabLayout.getSelectedTabPosition()).getmVitalName());
                mCurrentVitalType = mVitalDetailModel.get(mTabLayout.getSelectedTabPosition()).getmVitalType();
                mToolbar.setTitle(mVitalDetailModel.get(mTabLayout.getSelectedTabPosition()).getmVitalName());
                setAdapter(mVitalDetailModel.get(mTabLayout.getSelectedTabPosition()).getmVitalList());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }


    /**
     * Refreshes the bottom sheet for the selected vital. A null list returns before anything
     * changes, so the title and toolbar keep their previous text. The first non-null list creates
     * a VitalDetailAdapter and a vertical LinearLayoutManager. Later calls keep that adapter and
     * pass it the new type and list through notifyVitalChanged, so the RecyclerView always uses
     * the same adapter.
     */
    public void setAdapter(ArrayList<Vital> vitalList) {
        if(vitalList==null){
            return;
        }
        // Covers a call made before any listener has set the type; the type is then taken from the
        // selected tab so the adapter is never built without one.
        if(mCurrentVitalType==null){
            mCurrentVitalType = mVitalDetailModel.get(mTabLayout.getSelectedTabPosition()).getmVitalType();
        }
        mBottomSheetTitle.setText(mVitalDetailModel.get(mTabLayout.getSelectedTabPosition()).getmVitalName());
        mToolbar.setTitle(mVitalDetailModel.get(mTabLayout.getSelectedTabPosition()).getmVitalName());
        // The cast in the else branch relies on this method being the only place that sets the
        // sheet's adapter, so any existing adapter is a VitalDetailAdapter.
        if(mBottomSheetRecyclerView.getAdapter()==null) {
            mBottomSheetRecyclerView.setAdapter(new VitalDetailAdapter(this,mCurrentVitalType, vitalList));
            mBottomSheetRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }else{
            ((VitalDetailAdapter)mBottomSheetRecyclerView.getAdapter()).notifyVitalChanged(mCurrentVitalType,vitalList);
        }
    }

    @Override
    protected String getActivityName() {
        return this.getClass().getName();
    }

    @Override
    public void onClick(View v) {

    }



}
