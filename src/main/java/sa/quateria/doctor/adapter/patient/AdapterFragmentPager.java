/*
 * Backs a view pager with fragments and their tab titles kept in two parallel lists; each
 * addFragment call appends to both, so index i in one list always matches index i in the other.
 */
package sa.quateria.doctor.adapter.patient;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class AdapterFragmentPager extends FragmentPagerAdapter {

    /**
     * Fragments in the order they were added; getItem and getCount both read from here.
     */
    ArrayList<Fragment> arrayList = new ArrayList<>();
    ArrayList<String> mTitleArrayList = new ArrayList<>();

    public AdapterFragmentPager(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return arrayList.get(position);
    }

    public void addFragment(Fragment fragment) {
        arrayList.add(fragment);
        // An empty title keeps the title list in step with the fragment list, so getPageTitle
        // never falls behind getItem.
        mTitleArrayList.add("");
    }

    public void addFragment(Fragment fragment, String s) {
        arrayList.add(fragment);
        mTitleArrayList.add(s);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleArrayList.get(position);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }
}
