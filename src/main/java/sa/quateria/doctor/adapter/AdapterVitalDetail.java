/*
 * Builds one pager page per VitalDetailModel, choosing the kind of fragment from the vital type
 * and taking the page title from the vital name.
 */
package sa.quateria.doctor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import sa.quateria.doctor.bean.VitalDetailModel;
import sa.quateria.doctor.fragment.FragmentVitalDetail;
import sa.quateria.doctor.fragment.FragmentVitalDoubleGraph;
import sa.quateria.doctor.fragment.patient.FragmentLungSound;
import sa.quateria.doctor.utils.Enums;

public class AdapterVitalDetail extends FragmentStatePagerAdapter {

    private final FragmentManager fm;
    private Fragment[] mFragmentlist;
    private final ArrayList<VitalDetailModel> mVitalDetailModel;

    public AdapterVitalDetail(FragmentManager fm, ArrayList<VitalDetailModel> vitalDetailModel) {
        super(fm);
        this.fm = fm;
        // The array has one slot per model and is sized once here from the model count, while
        // getCount reads the live list size.
        mFragmentlist = new Fragment[vitalDetailModel.size()];
        mVitalDetailModel = vitalDetailModel;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment and overwrites the slot. Fetal heart sound gets
        // FragmentLungSound with the API name and vital list, blood glucose and blood pressure get
        // the two-graph fragment, and any other type gets FragmentVitalDetail; for example, a
        // BLOOD_PRESSURE model at position 0 yields a FragmentVitalDoubleGraph.
        if (mFragmentlist.length >= position) {
            if (mVitalDetailModel.get(position).getmVitalType() == Enums.VitalType.FETAL_HEART_SOUND) {
                mFragmentlist[position] = FragmentLungSound.newInstance(mVitalDetailModel.get(position).getApiName(), mVitalDetailModel.get(position).getmVitalList(), null);
            } else if (mVitalDetailModel.get(position).getmVitalType() == Enums.VitalType.BLOOD_GLUCOSE
                    || mVitalDetailModel.get(position).getmVitalType() == Enums.VitalType.BLOOD_PRESSURE) {
                mFragmentlist[position] = FragmentVitalDoubleGraph.newInstance(mVitalDetailModel.get(position));
            } else {
                mFragmentlist[position] = FragmentVitalDetail.newInstance(mVitalDetailModel.get(position));
            }
        }
        return mFragmentlist[position];
    }

    @Override
    public int getCount() {
        return mVitalDetailModel.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mVitalDetailModel.get(position).getmVitalName();
    }

}
