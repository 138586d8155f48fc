package sa.quateria.doctor;

import android.os.Bundle;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

import sa.talrolor.base.component.BaseSimpleActivity;
import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.ActivityUtils;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.PrefsManager;
import sa.talrolor.base.utils.UserAuth;
import sa.quateria.doctor.utils.GcmRegModel;
import sa.quateria.doctor.utils.RahaDelegates;

public class ActivitySplash extends BaseSimpleActivity {

  private Timer mTimer;

  /**
   * Called when the activity is first created.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The content is laid out behind the system bars. LAYOUT_STABLE keeps the insets the same when
    // bar visibility changes.
    getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    setContentView(R.layout.activity_splash);
    // After 3000 ms, opens the login screen or MainActivity depending on the login state, and the
    // splash exits. The token upload below runs meanwhile and does not delay this.
    mTimer = new Timer();
    mTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        if (!UserAuth.isLogin()) {
          ActivityUtils.openActivityAndExit(ActivitySplash.this, ActivityLogin.class);
        } else {
          ActivityUtils.openActivityAndExit(ActivitySplash.this, MainActivity.class);
        }
      }
    }, 3000);
    getDeviceToken();
  }

  @Override
  protected void onDestroy() {
    // A splash left before the timer fires opens nothing; the timer's thread ends either way.
    mTimer.cancel();
    super.onDestroy();
  }

  @Override
  protected String getActivityName() {
    return this.getClass().getName();
  }

  @Override
  public void onClick(View v) {
  }

  /**
   * Sends the stored "GET_TOKEN" value with device type "android". An empty string is sent if none
   * is stored. Both callbacks are empty, so the result is ignored.
   */
  private void getDeviceToken() {
    RahaDelegates delegates = InjectUtils.getNetworkObj().create(RahaDelegates.class);
    GcmRegModel model = new GcmRegModel();
    model.setDeviceType("android");
    model.setRegid(PrefsManager.getString("GET_TOKEN", ""));
    Call<String> call = delegates.saveToken(model);
    InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
      @Override
      public void onFailure(String message) {

      }

      @Override
      public void onResponse(boolean isSucess, String msg) {

      }
    });
  }


  /**
   * A utility method to convert String to int.
   * @param intStr int in String to be converted
   * @return the int representation of the specified String
   */
  public static int strToInt(String intStr) {
    // handle `intStr` is negative.
    boolean negative = false;
    int index = 0;
    // intStr must be non-empty and hold only digits after an optional leading '-'.
    if (intStr.charAt(0) == '-') {
      negative = true;
      index++;
    }

    // start calculating...
    int res = 0;
    // Each digit shifts the total one decimal place. For example, "-42" gives 4 and then 42, which
    // is returned as -42.
    for (; index < intStr.length(); index++) {
      res *= 10;
      res += intStr.charAt(index) - '0';
    }

    return negative ? -res : res;
  }
}
