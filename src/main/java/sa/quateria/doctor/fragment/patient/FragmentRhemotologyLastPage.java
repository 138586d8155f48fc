/*
 * Last page of the rheumatology form's ViewPager. It shows a yes and a no checkbox, one of them
 * preset from the flag given to the constructor. The back arrow moves the host's pager one page
 * back, and the close icon finishes the host activity.
 */
package sa.quateria.doctor.fragment.patient;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import sa.quateria.doctor.ActivityRheumatologyForm;
import sa.quateria.doctor.R;
import sa.quateria.doctor.bean.BeanEmergencyContactInformation;

public class FragmentRhemotologyLastPage extends Fragment implements View.OnClickListener {


    ImageView mBackBtn;
    ImageView closeFormBtnImage;
    TextView mTvPatientName;
    TextView mPatientDob;
    TextView mPatientId;
    CheckBox mCheckBoxYes;
    CheckBox mCheckBoxNo;
    AppCompatButton mSubmitBtn;

    private ActivityRheumatologyForm mActivityRh;
    private boolean isAcceptTermsAndCondition;
    BeanEmergencyContactInformation mBeanEmergencyContactInformation;


    /**
     * Stores the host and the terms flag. When the system recreates the fragment through the
     * no-argument constructor, the flag is false, so the No box is the one checked.
     */
    @SuppressLint("ValidFragment")
    public FragmentRhemotologyLastPage(ActivityRheumatologyForm mActivityRh, boolean isAcceptTermsAndCondition) {
        this.mActivityRh = mActivityRh;
        this.isAcceptTermsAndCondition = isAcceptTermsAndCondition;
    }

    public FragmentRhemotologyLastPage() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through the activity's inflater rather than the inflater passed in.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_rhemotology_last_page, container, false);
        initViews(view);
        // Registered after initViews, because mBackBtn is only assigned there.
        mBackBtn.setOnClickListener(this);
        return view;
    }

    private void initViews(View view) {

        mCheckBoxYes = view.findViewById(R.id.cb_check_box_yes);
        mCheckBoxNo = view.findViewById(R.id.cb_check_box_no);
        closeFormBtnImage = view.findViewById(R.id.id_close_image);
        // Only the matching box is checked; neither box is cleared first, so both start from their
        // layout state.
        if (isAcceptTermsAndCondition) {
            mCheckBoxYes.setChecked(true);
        } else {
            mCheckBoxNo.setChecked(true);
        }
        mBackBtn = view.findViewById(R.id.iv_back_image_last_page);


        closeFormBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The cast requires the host to be ActivityRheumatologyForm. The pager then steps to the
        // page before the current one.
        if (view.getId() == R.id.iv_back_image_last_page) {
            ((ActivityRheumatologyForm) getActivity()).mViewPager.setCurrentItem(
                    ((ActivityRheumatologyForm) getActivity()).mViewPager.getCurrentItem() - 1
            );
        }
    }
}
