/*
 * Supplies a fixed array of fragments to a pager and titles its first three pages from string
 * resources. The second page's title depends on the signed-in user's role.
 */
package sa.quateria.doctor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.UserAuth;
import sa.quateria.doctor.R;

public class AdapterHomePager extends FragmentStatePagerAdapter {

    private Fragment[] mFragments;

    public AdapterHomePager(Fragment[] fragments, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        // The caller creates the fragments, so the same instance is returned for a position every
        // time it is asked.
        return mFragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (position == 0) {
            return InjectUtils.getResource().getString(R.string.patient_vital_title);
        } else if (position == 1) {

            // A role of ROLE_NURSE, in any case, gets the group patients title, and any other role
            // gets the group data list title.
            if(UserAuth.getRole().equalsIgnoreCase("ROLE_NURSE")) {
                return InjectUtils.getResource().getString(R.string.group_patients_title);
            }
            else {
                return InjectUtils.getResource().getString(R.string.group_data_list_ttle);
            }
        } else if (position == 2) {
            return InjectUtils.getResource().getString(R.string.thirty_days_activity_ttle);
        } else {
            // Positions past 2 fall back to the default title, which is null.
            return super.getPageTitle(position);
        }

    }
}
