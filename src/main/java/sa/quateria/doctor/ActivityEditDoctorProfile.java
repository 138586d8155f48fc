/*
 * Loads the signed-in doctor's profile into editable fields and posts changes back. onCreate binds
 * the views, routes both buttons through registerClick to onClick, and starts getProfile and
 * getProfileExt. The first fills name, username, speciality, gender and email; the second fills
 * only the phone. Update runs validateInfo, copies the fields into a Patient bean and posts it,
 * then shows a toast and closes on reply; Cancel closes at once.
 */
package sa.quateria.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.AppUtils;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.ViewUtils;
import sa.quateria.doctor.bean.Patient;
import sa.quateria.doctor.utils.RahaDelegates;

public class ActivityEditDoctorProfile extends MaterialActivity {
     private EditText mEditTextProfileUserName;
     private EditText mEditTextProfileGender;
     private ImageView mProfileDrImage;
     private TextView mTextProfileTitleName;
     private EditText mEditTextProfileSpeciality;
     private EditText mEditTextProfileEmail;
     private EditText mEditTextProfilePhone;
     private EditText mEditTextProfileAddress;
     private Button mBtnUpdate;
     private Button mBtnCancle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_doctor_profile);
        mProfileDrImage = (ImageView) findViewById(R.id.activity_profile_drimg);
        mTextProfileTitleName = (TextView) findViewById(R.id.activity_profile_title);
        mEditTextProfileSpeciality = (EditText) findViewById(R.id.activity_profile_speciality);
        mEditTextProfileUserName = (EditText) findViewById(R.id.activity_profile_username);
        mEditTextProfileGender = (EditText) findViewById(R.id.activity_profile_gender);
        mEditTextProfileEmail = (EditText) findViewById(R.id.activity_profile_email);
        mEditTextProfilePhone = (EditText) findViewById(R.id.activity_profile_phone);
        mBtnUpdate=(Button)findViewById(R.id.activity_profile_btnupdate);
        mBtnCancle=(Button)findViewById(R.id.activity_profile_btn_cancle);
        registerClick(mBtnUpdate);
        registerClick(mBtnCancle);
        // The two requests run independently and may answer in either order; they write different
        // fields, so order does not matter.
        getProfile();
        getProfileExt();
    }

    @Override
    protected String getActivityName() {
        return this.getClass().getName();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the two registered buttons have cases.
        switch (v.getId()){

                case R.id.activity_profile_btnupdate:
                    if(validateInfo()){
                        showLoader();
                        // Only email, username, group, speciality and gender are set on the bean
                        // sent to the server.
                        Patient pat = new Patient();
                        pat.setEmail(ViewUtils.getText(mEditTextProfileEmail));
                        pat.setUsername(ViewUtils.getText(mEditTextProfileUserName));
                        // The speciality field's text fills both group and speciality.
                        pat.setGroup(ViewUtils.getText(mEditTextProfileSpeciality));
                        pat.setSpeciality(ViewUtils.getText(mEditTextProfileSpeciality));
                        pat.setGender(ViewUtils.getText(mEditTextProfileGender));


                        Call<String> call = InjectUtils.getNetworkObj().create(RahaDelegates.class).postProfile(pat);
                        InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
                            @Override
                            public void onResponse(boolean status, String response) {
                                hideLoader();
                                AppUtils.showToast("Your profile updated successfully");
                                finish();
                            }

                            @Override
                            public void onFailure(String message) {
                                hideLoader();
                            }
                        });
                    }

                    break;
                    case R.id.activity_profile_btn_cancle:
                    finish();
                    break;
            default:
                break;
        }
    }
    private void getProfile() {
        Call<String> call = InjectUtils.getNetworkObj().create(RahaDelegates.class).getProfile();
        InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
            @Override
            public void onResponse(boolean status, String response) {
                // All getString calls come before any setText, so a missing key throws
                // JSONException and leaves every field unfilled. For example, a reply without
                // "gender" also leaves name and username empty. Note the key is spelled
                // "specialty".
                try {
                    hideLoader();
                    JSONObject obj = new JSONObject(response);
                    String name = obj.getString("name");
                    String username = obj.getString("username");
                    String specialty = obj.getString("specialty");
                    String gender = obj.getString("gender");
                    String email = obj.getString("email");
                    mTextProfileTitleName.setText(name);
                    mEditTextProfileUserName.setText(username);
                    mEditTextProfileSpeciality.setText(specialty);
                    mEditTextProfileGender.setText(gender);
                    mEditTextProfileEmail.setText(email);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                hideLoader();
            }
        });
    }

    private void getProfileExt() {
        Call<String> call = InjectUtils.getNetworkObj().create(RahaDelegates.class).getProfileExt();
        InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
            @Override
            public void onResponse(boolean status, String response) {
                // Reads only "phone"; if it is missing the phone field stays as it was.
                try {
                    hideLoader();
                    JSONObject obj = new JSONObject(response);
                    String phone = obj.getString("phone");
                    mEditTextProfilePhone.setText(phone);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                hideLoader();
            }
        });
    }

    /**
     * Checks fields in order and reports only the first empty one in a message dialog. Username
     * and speciality are not trimmed but email is, so a username of "  " passes while an email of
     * "  " fails.
     */
    private boolean validateInfo() {
        String userName = mEditTextProfileUserName.getText().toString();
        String speciality = mEditTextProfileSpeciality.getText().toString();
        String email = mEditTextProfileEmail.getText().toString().trim();


        if(userName.length()==0){
            AppUtils.showMsgDialog(this, "","UserName Field cannot be empty", null);
            return false;
        }
        else
            mEditTextProfileUserName.clearFocus();

       if(speciality.length()==0){
            AppUtils.showMsgDialog(this, "","Speciality Field cannot be empty", null);
            return false;
        }
        else if(email.length()==0){
            AppUtils.showMsgDialog(this, "","Email Field cannot be empty", null);
            return false;
        }
        return true;
    }

}
