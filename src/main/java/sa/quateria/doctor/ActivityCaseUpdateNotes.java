/*
 * Shows the alert passed in the launching Intent and lets the user either add a remark to it or
 * close it. onCreate binds the views and reads the extras into mId and the two labels. onClick
 * builds the request body for the pressed button and hands the Retrofit call to callApi, which
 * shows the loader, waits for the network client's callback and then ends the screen. The id is
 * read once in onCreate and used by both requests, so a missing id extra reaches both requests as
 * null.
 */
package sa.quateria.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import retrofit2.Call;

import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.AppUtils;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.UserAuth;
import sa.talrolor.base.utils.ViewUtils;
import sa.quateria.doctor.bean.ERCAlertHistory;
import sa.quateria.doctor.bean.ERCStatusClosed;
import sa.quateria.doctor.utils.RahaDelegates;

/**
 * Shows one alert from the "alert" and "status" extras and lets the user add a remark to it or
 * close it. Either call, once it succeeds, returns RESULT_OK so ActivityERC reloads its list.
 */
public class ActivityCaseUpdateNotes extends MaterialActivity {
    private TextView mAlertTextView;
    private TextView mStatusTextView;
    private EditText mRemarkEditText;
    private Button mAddRemarkBtn;
    private Button mCloseAlertBtn;
    /**
     * Null when the extra is absent; it is passed on to the requests unchanged.
     */
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_update_notes);
        setTitle("Update Case");

        mAlertTextView = findViewById(R.id.case_update_alert);
        mStatusTextView = findViewById(R.id.case_update_status);
        mRemarkEditText = findViewById(R.id.case_update_remark);
        mAddRemarkBtn = findViewById(R.id.case_update_add_remark);
        mCloseAlertBtn = findViewById(R.id.case_update_close_alert);

        Intent intent = getIntent();
        // The id is never shown on screen; it is only used to address the remark and the close
        // request.
        mId = intent.getStringExtra("id");
        // The labels show the extras as given, and a missing extra leaves its TextView empty.
        mAlertTextView.setText(intent.getStringExtra("alert"));
        mStatusTextView.setText(intent.getStringExtra("status"));

        registerClick(mAddRemarkBtn, mCloseAlertBtn);
    }

    @Override
    protected String getActivityName() {
        return getClass().getName();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.case_update_add_remark:
                // A remark is sent only after validateInfo accepts it; an empty field shows a
                // dialog and sends nothing.
                if (validateInfo()) {
                    ERCAlertHistory ercAlertHistory = new ERCAlertHistory();
                    ercAlertHistory.setRemarks(ViewUtils.getText(mRemarkEditText));
                    ercAlertHistory.setEnteredBy(UserAuth.getName());
                    // enteredOn is the device clock in milliseconds since the epoch, not a time
                    // taken from the server.
                    ercAlertHistory.setEnteredOn(System.currentTimeMillis());

                    // The alert id goes in as its own argument, apart from the body, which carries
                    // only the remark, the author and the time.
                    Call<String> call = InjectUtils.getNetworkObj().create(RahaDelegates.class).postRemarks(mId, ercAlertHistory);
                    callApi(call, "Your remark has been added successfully...");
                }
                break;
            // Closing needs no remark and asks for no confirmation; the body carries only the id
            // and the fixed state CLOSED.
            case R.id.case_update_close_alert:
                ERCStatusClosed ercStatusClosed = new ERCStatusClosed();
                ercStatusClosed.setId(mId);
                ercStatusClosed.setState("CLOSED");

                Call<String> call = InjectUtils.getNetworkObj().create(RahaDelegates.class).postCloseStatus(ercStatusClosed);
                callApi(call, "The alert has been closed.");
                break;
        }
    }

    /**
     * Sends the call and, on success, toasts the message and returns RESULT_OK. A failure keeps
     * the screen open with the typed remark.
     */
    private void callApi(Call<String> call, final String message) {
        // The loader stays up until one of the two callbacks hides it.
        showLoader();
        InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
            @Override
            public void onResponse(boolean status, String response) {
                hideLoader();
                AppUtils.showToast(message);
                // The result is set before finish so that the caller receives it when this
                // activity closes.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                // No message is shown and no result is set on this path.
                hideLoader();
            }
        });
    }

    private boolean validateInfo() {
        // The field is read directly rather than through ViewUtils, and only zero-length text is
        // refused, so a remark made of spaces passes.
        if (mRemarkEditText.getText().toString().length() == 0) {
            AppUtils.showMsgDialog(this, "", "Remark Field cannot be empty", null);
            return false;
        }
        return true;
    }
}
