/*
 * Signs the user in and keeps the remember-me choice and username in private "prefs"
 * SharedPreferences. onCreate restores the checkbox and both fields, and managePrefs then rewrites
 * the prefs after each keystroke or checkbox change. The login button validates, posts the
 * credentials and, on a reply with authToken, stores token, role, user id and email in UserAuth
 * before calling getProfile. getProfile caches the profile, stores the name, opens MainActivity
 * and closes this screen, and also registers the push token. A reply with "Message" is shown as a
 * toast.
 */
package sa.quateria.doctor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import sa.talrolor.base.component.BaseSimpleActivity;
import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.ActivityUtils;
import sa.talrolor.base.utils.AppUtils;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.PrefsManager;
import sa.talrolor.base.utils.UserAuth;
import sa.talrolor.base.utils.ViewUtils;
import sa.quateria.doctor.utils.GcmRegModel;
import sa.quateria.doctor.utils.RahaDelegates;

public class ActivityLogin extends BaseSimpleActivity implements TextWatcher, CompoundButton.OnCheckedChangeListener {


    private EditText mUserEditText;
    private EditText mUserEditPassword;
    private Button mBtnLogin;
    private String mUserString;
    private String mPasswordString;
    private CheckBox mRememberCheckBox;
    /**
     * Created once in onCreate and shared by every managePrefs call, so managePrefs must not run
     * before onCreate sets it.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASS = "password";
    private static final String KEY_REMEMBER = "remember";


    private static final String PREF_NAME = "prefs";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        setContentView(R.layout.activity_login);

        sharedPreferences = getSharedPreferences(PREF_NAME,MODE_PRIVATE);
        editor = sharedPreferences.edit();

        mUserEditText = (EditText) findViewById(R.id.username_edittext);
        mUserEditPassword = (EditText) findViewById(R.id.password_edittext);
        mBtnLogin = (Button) findViewById(R.id.activity_btn_login);
        mRememberCheckBox = (CheckBox) findViewById(R.id.checkBox);

        // A missing remember key reads as false, so the box starts unchecked on first launch.
        if(sharedPreferences.getBoolean(KEY_REMEMBER,false)){
            mRememberCheckBox.setChecked(true);
        }
        else
            mRememberCheckBox.setChecked(false);

        // Missing keys fall back to empty text.
        mUserEditText.setText(sharedPreferences.getString(KEY_USERNAME, ""));
        mUserEditPassword.setText(sharedPreferences.getString(KEY_PASS,""));


        // Listeners are attached only after the fields are restored, so filling them from prefs
        // does not trigger managePrefs and rewrite the prefs.
        mUserEditText.addTextChangedListener(this);
        mUserEditPassword.addTextChangedListener(this);
        mRememberCheckBox.setOnCheckedChangeListener(this);

        registerClick(mBtnLogin);
    }


    @Override
    protected String getActivityName() {
        return this.getClass().getName();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_btn_login:
                if (validateInfo()) {
                    showLoader();
                    Call<String> call = InjectUtils.getNetworkObj().create(RahaDelegates.class).login(ViewUtils.getText(mUserEditText), ViewUtils.getText(mUserEditPassword));
                    InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
                        @Override
                        public void onResponse(boolean status, String response) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                // The reply is told apart by which key it holds, not by the status
                                // flag.
                                if(obj.has("authToken")){

                                String authToken = obj.getString("authToken");
                                String role = obj.getString("role");
                                String userId = obj.getString("userId");
                                    Log.e("role", "onResponse: "+role);

                                UserAuth.setIsUserLoggedIn(true);
                                UserAuth.setAuthToken(authToken);
                                UserAuth.setUserId(userId);
                                // The email stored is whatever was typed in the username field.
                                UserAuth.setEmail(ViewUtils.getText(mUserEditText));
                                UserAuth.setRole(role);
                                    // The loader stays up here; getProfile's reply hides it.
                                    getProfile();
                                }else if(obj.has("Message")){
                                    hideLoader();
                                    AppUtils.showToast(obj.getString("Message"));
                                }
                            } catch (JSONException e) {
                                // An unparseable reply hides the loader and leaves the user on
                                // this screen.
                                e.printStackTrace();
                                hideLoader();
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            // Every failure path shows the same credentials toast, whatever the
                            // message says.
                            AppUtils.showToast("Bad Credentials...");
                            hideLoader();
                        }
                    });
                }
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
                try {
                    // The loader is hidden before parsing. If "specialty" or "name" is missing,
                    // JSONException skips the navigation and the user stays here.
                    hideLoader();
                    JSONObject obj = new JSONObject(response);
                    // The whole profile object is cached under PROFILE_JSON, and "specialty" is
                    // cached separately as GROUP_NAME.
                    PrefsManager.putJSONObject("PROFILE_JSON", obj);
                    PrefsManager.putString("GROUP_NAME", obj.getString("specialty"));
                    UserAuth.setName(obj.getString("name"));
                    // Opens the main screen and closes login, so back does not return here.
                    ActivityUtils.openActivityAndExit(ActivityLogin.this, MainActivity.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                hideLoader();
            }
        });

        // Token registration is sent right after the profile request without waiting for it, and
        // both of its callbacks ignore the outcome. The registration id comes from the GET_TOKEN
        // pref and is empty if that is unset.
        RahaDelegates apiService = InjectUtils.getNetworkObj().create(RahaDelegates.class);
        GcmRegModel model = new GcmRegModel();
        model.setDeviceType("android");
        model.setRegid(PrefsManager.getString("GET_TOKEN", ""));
        Call<String> tokenCall = apiService.saveToken(model);
        InjectUtils.getNetworkClient().callApi(tokenCall, new ApiInterface() {
            @Override
            public void onResponse(boolean status, String response) {

            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * Both values are trimmed first, so "   " counts as empty. An empty username shows a dialog;
     * an empty password instead focuses the field and shows an inline error.
     */
    private boolean validateInfo() {
        mUserString = mUserEditText.getText().toString().trim();
        mPasswordString = mUserEditPassword.getText().toString().trim();

        if (mUserString.length() == 0) {
            AppUtils.showMsgDialog(this, "", "User Name Field cannot be empty", null);
            return false;
        } else if (mPasswordString.length() == 0) {
            mUserEditPassword.requestFocus();
            mUserEditPassword.setError("Password Field cannot be empty");
            return false;
        } else
            return true;
    }




    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        managePrefs();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A toggle writes at once: checking saves the current username, and unchecking deletes it.
        managePrefs();
    }


    // Remembering keeps the username only: the password is never stored
    private void managePrefs(){
        // apply writes in the background and does not report failure. The remember flag is written
        // on both paths, so it always matches the checkbox.
        if(mRememberCheckBox.isChecked()){
            editor.putString(KEY_USERNAME,mUserEditText.getText().toString().trim());
            editor.remove(KEY_PASS);
            editor.putBoolean(KEY_REMEMBER,true);
            editor.apply();
        }else{
            editor.putBoolean(KEY_REMEMBER,false);
            editor.remove(KEY_PASS);
            editor.remove(KEY_USERNAME);
            editor.apply();
        }
    }
}
