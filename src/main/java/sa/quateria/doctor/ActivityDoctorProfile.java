/*
 * Shows the signed-in doctor's profile, filled in by two requests that start together in onCreate.
 * getProfile fills name, username, specialty, gender, email and the last-login date, and
 * getProfileExt fills the phone. Only getProfile shows the loader, and either response or failure
 * hides it. The edit icon opens ActivityEditDoctorProfile through
 * ActivityUtils.openActivityAndExit.
 */
package sa.quateria.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.ActivityUtils;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.TimeUtils;
import sa.quateria.doctor.utils.RahaDelegates;

public class ActivityDoctorProfile extends MaterialActivity {


    private ImageView mProfileDrImage;
    private TextView mTextProfileTitleName;
    private TextView mTextProfileSpeciality;
    private TextView mTextProfileUserName;
    private TextView mTextProfileGender;
    private TextView mTextProfileEmail;
    private TextView mTextProfilePhone;
    private TextView mTextProfileAddress;
    private TextView mTextProfileAge;
    private TextView mTextProfilelastlogindate;
    private ImageView mBtnEditProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_profile);

        mProfileDrImage = (ImageView) findViewById(R.id.activity_profile_drimg);

        mTextProfileTitleName = (TextView) findViewById(R.id.activity_profile_title);
        mTextProfileSpeciality = (TextView) findViewById(R.id.activity_profile_speciality);
        mTextProfileUserName=(TextView)findViewById(R.id.activity_profile_username);
        mTextProfileGender = (TextView) findViewById(R.id.activity_profile_gender);
        mTextProfileEmail = (TextView) findViewById(R.id.activity_profile_email);
        mTextProfilePhone= (TextView) findViewById(R.id.activity_profile_phone);
        mTextProfileAddress = (TextView) findViewById(R.id.activity_profile_address);
        mTextProfileAge = (TextView) findViewById(R.id.activity_profile_age);
        mTextProfilelastlogindate = (TextView) findViewById(R.id.activity_profile_lastlogin_date);
        mBtnEditProfile = (ImageView) findViewById(R.id.activity_profile_editbtn);

        registerClick(mBtnEditProfile);

        getProfile();
        getProfileExt();
    }

    @Override
    protected String getActivityName() {
        return getClass().getName();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.activity_profile_editbtn:
                ActivityUtils.openActivityAndExit(this,ActivityEditDoctorProfile.class);
                break;
        }

    }

    /**
     * Hiding the loader is the first step in the try block, so it happens even when parsing fails.
     */
    private void getProfile() {
        Call<String> call = InjectUtils.getNetworkObj().create(RahaDelegates.class).getProfile();
        showLoader();
        InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
            @Override
            public void onResponse(boolean isSuccess, String response) {

                try {
                    hideLoader();
                    JSONObject js = new JSONObject(response);

                    // Every key is read before any view is set, so a missing key throws
                    // JSONException and leaves all the fields unchanged.
                    String titlename=js.getString("name");
                    String username=js.getString("username");
                    String speciality=js.getString("specialty");
                    String gender=js.getString("gender");
                    String lastloginuser=js.getString("createdDate");
                    String mail=js.getString("email");

                    mTextProfileTitleName.setText(titlename);
                    mTextProfileUserName.setText(username);
                    mTextProfileSpeciality.setText(speciality);
                    mTextProfileGender.setText(gender);
                    mTextProfileEmail.setText(mail);
                    // createdDate arrives as a string holding a numeric timestamp, which is parsed
                    // to a long and formatted for the last-login field.
                    mTextProfilelastlogindate.setText(TimeUtils.getDateFromTimestamp(Long.parseLong(lastloginuser)));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String error) {

                hideLoader();
            }
        });

    }

    /**
     * The extended profile's phone is shown in the phone field; it also hides the loader.
     */
    private void getProfileExt() {
        // No loader is shown here, because this method relies on the one getProfile showed just
        // before.
        Call<String> call = InjectUtils.getNetworkObj().create(RahaDelegates.class).getProfileExt();
        InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
            @Override
            public void onResponse(boolean isSuccess, String response) {

                try {
                    hideLoader();
                    JSONObject obj = new JSONObject(response);
                    mTextProfilePhone.setText(obj.getString("phone"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String error) {

                hideLoader();
            }
        });

    }
}
