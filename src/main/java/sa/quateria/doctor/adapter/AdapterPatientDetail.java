/*
 * Feeds a pager with seven fixed patient-detail pages: each fragment is created once, when the
 * adapter is built, and each title comes from the same index of a parallel array.
 */
package sa.quateria.doctor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import sa.quateria.doctor.fragment.patient.FragmentHealthRecord;
import sa.quateria.doctor.fragment.patient.FragmentLabReport;
import sa.quateria.doctor.fragment.patient.FragmentLungSound;
import sa.quateria.doctor.fragment.patient.FragmentNotes;
import sa.quateria.doctor.fragment.patient.FragmentObservation;
import sa.quateria.doctor.fragment.patient.FragmentProfile;

public class AdapterPatientDetail extends FragmentStatePagerAdapter {

    /**
     * Two of the seven entries are separate FragmentLungSound instances made with different
     * arguments; the order here must match mTitleList, since position i uses entry i of both
     * arrays.
     */
    private final Fragment[] mFragmentList = {new FragmentProfile(),
            new FragmentObservation(), new FragmentHealthRecord(), new FragmentNotes(),
            new FragmentLabReport(), FragmentLungSound.newInstance("HeartRate", null, "clinicloud"),
            FragmentLungSound.newInstance("LungRecording", null, null)};

    private String[] mTitleList = {
            "Profile",
            "Observations",
            "Health Records",
            "Notes",
            "Lab Reports",
            "Heart Sound",
            "Lung Sound"
    };

    public AdapterPatientDetail(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return this.mFragmentList[position];
    }

    @Override
    public int getCount() {
        // The count comes from the fragment array alone, so a page added here also needs a title,
        // or getPageTitle throws for that position.
        return mFragmentList.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList[position];
    }
}
