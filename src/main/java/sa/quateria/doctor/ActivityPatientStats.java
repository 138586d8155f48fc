/*
 * Builds a fixed list of eight vital-sign entries and shows them in a vertical RecyclerView
 * through AdapterPatientStats. Each entry pairs a display label, a VitalType value and a string
 * key. No network call or intent data is involved, so the screen shows the same rows every time.
 */
package sa.quateria.doctor;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import sa.quateria.doctor.adapter.AdapterPatientStats;
import sa.quateria.doctor.bean.VitalDetailModel;
import sa.quateria.doctor.utils.Enums;

public class ActivityPatientStats extends MaterialActivity {

    private RecyclerView mRecyclerView;
    private ArrayList<VitalDetailModel> mVitalStatList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_stats);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The third argument is a string key for each vital; the fetal heart sound entry uses
        // "FetalHeartRate" as its key, the same as the fetal heart rate entry.
        VitalDetailModel heartRate = new VitalDetailModel("Heart rate", Enums.VitalType.HEART_RATE, "HeartRate");
        VitalDetailModel bodyCore = new VitalDetailModel("Body Core", Enums.VitalType.BODY_CORE, "BodyCore");
        VitalDetailModel bloodPressure = new VitalDetailModel("Blood Pressure", Enums.VitalType.BLOOD_PRESSURE, "BloodPressure");
        VitalDetailModel bloodGlucose = new VitalDetailModel("Blood Glucose", Enums.VitalType.BLOOD_GLUCOSE, "BloodGlucose");
        VitalDetailModel temperature = new VitalDetailModel("Temperature", Enums.VitalType.TEMPERATURE, "Temperature");
        VitalDetailModel bloodOxygen = new VitalDetailModel("Blood Oxygen", Enums.VitalType.BLOOD_OXYGEN, "BloodOxygen");
        VitalDetailModel fetalHeartRate = new VitalDetailModel("Fetal Heart Rate", Enums.VitalType.FETAL_HEART_RATE, "FetalHeartRate");
        VitalDetailModel fetalHeartSound = new VitalDetailModel("Fetal Heart Sound", Enums.VitalType.FETAL_HEART_SOUND, "FetalHeartRate");
        // The order of insertion here is the order in which the rows appear, since the adapter
        // receives this list.
        mVitalStatList = new ArrayList<>();
        mVitalStatList.add(heartRate);
        mVitalStatList.add(bodyCore);
        mVitalStatList.add(bloodPressure);
        mVitalStatList.add(bloodGlucose);
        mVitalStatList.add(temperature);
        mVitalStatList.add(bloodOxygen);
        mVitalStatList.add(fetalHeartRate);
        mVitalStatList.add(fetalHeartSound);

        AdapterPatientStats adapterPatientStats = new AdapterPatientStats(mVitalStatList);
        mRecyclerView.setAdapter(adapterPatientStats);
        // A vertical LinearLayoutManager stacks the rows in list order.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected String getActivityName() {
        return getClass().getName();
    }

    @Override
    public void onClick(View v) {

    }
}
