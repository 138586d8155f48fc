/*
 * Collects one medication entry for the patient selected in ActivityPatientDetail, checks it,
 * posts it with addMedication and returns it to the calling screen. Name, strength, dose, reason
 * and notes are typed in. Strength unit, dose unit, dose type and route are picked from popup
 * menus that write the chosen title into the clicked TextView. Start and end dates come from
 * DatePickerFragment and are held as epoch milliseconds. On Submit, validateContent must pass
 * before the Medication is built and sent. A successful response returns it as JSON under the
 * "Medication" extra with RESULT_OK.
 */
package sa.quateria.doctor;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

import retrofit2.Call;

import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.AppUtils;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.UserAuth;
import sa.talrolor.base.utils.ViewUtils;
import sa.talrolor.base.view.dialog.DatePickerFragment;
import sa.quateria.doctor.bean.Medication;
import sa.quateria.doctor.utils.RahaDelegates;

public class ActivityAddMedication extends MaterialActivity {
    private TextInputEditText mMedicationName;
    private TextInputEditText mQuantityValue;
    /**
     * Holds the chosen strength unit as text; that text is read back at submit and appended to the
     * strength value.
     */
    private TextView mQuantityUnit;
    private TextInputEditText mDoseValue;
    private TextView mDoseUnit;
    private TextView mDoseType;
    private TextView mOralValue;
    private TextInputEditText mReason;
    private TextInputEditText mNotes;
    private TextView mStartDate;
    private TextView mEndDate;
    private AppCompatButton mSubmit;

    /**
     * Epoch milliseconds of the chosen end date; 0 means no date has been picked yet, which
     * validateContent rejects.
     */
    public long mEndTime;
    /**
     * Same rule as mEndTime, for the start date.
     */
    private long mStartTime;
    /**
     * Read once, when this activity object is created, from the patient detail screen, and sent as
     * the medication's patient id.
     */
    private String mEmail=ActivityPatientDetail.getmEmail();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_medication);
        setTitle("Add Medication");
        initUi();
    }

    private void initUi() {
        mMedicationName = findViewById(R.id.name);
        mQuantityValue = findViewById(R.id.quantity_value);
        mQuantityUnit = findViewById(R.id.quantity_unit);
        mDoseValue = findViewById(R.id.dose_value);
        mDoseUnit = findViewById(R.id.dose_unit);
        mDoseType = findViewById(R.id.dose_type);
        mOralValue = findViewById(R.id.oral);
        mReason = findViewById(R.id.reason);
        mNotes = findViewById(R.id.notes);
        mStartDate = findViewById(R.id.start_date);
        mEndDate = findViewById(R.id.end_date);
        mSubmit = findViewById(R.id.submit);

        // These seven views are the ones whose ids the onClick switch handles.
        registerClick(mSubmit, mQuantityUnit, mDoseType, mDoseUnit, mOralValue, mStartDate, mEndDate);
    }

    @Override
    protected String getActivityName() {
        return getClass().getName();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quantity_unit:
                // Each menu choice replaces the view's text, which is later read back as a unit,
                // the frequency or the route.
                showMenu(view, new String[]{"mg", "ml"});
                break;

            case R.id.dose_unit:
                showMenu(view, new String[]{"Spoon", "Capsule", "Injection", "Tablet"});
                break;

            case R.id.dose_type:
                showMenu(view, new String[]{"BD", "OD", "PO", "TDS"});
                break;

            case R.id.oral:
                showMenu(view, new String[]{"Intravenous", "Intramuscular",  "Oral", "Subcutaneous"});
                break;
            case R.id.start_date:
                new DatePickerFragment(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // getInstance starts at the current moment and only the date fields are
                        // replaced, so the stored milliseconds keep the current time of day.
                        Calendar date = Calendar.getInstance();
                        // Set together, so a day the current month lacks does not roll over
                        date.set(year, month, dayOfMonth);
                        mStartTime = date.getTimeInMillis();
                        // Calendar months count from 0, hence month + 1: day 5 of month index 0
                        // shows as "5/1/" followed by the year.
                        mStartDate.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
                    }
                }).show(getSupportFragmentManager(), "start-date");
                break;
            case R.id.end_date:
                new DatePickerFragment(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        Calendar date = Calendar.getInstance();
                        date.set(year, month, dayOfMonth);
                        mEndTime = date.getTimeInMillis();
                        mEndDate.setText(dayOfMonth+ "/" + (month + 1) + "/" + year);
                    }
                }).show(getSupportFragmentManager(), "end-date");
                break;
            // Values are read only after validation, so an incomplete form never builds a
            // Medication or starts a request.
            case R.id.submit:
                if (validateContent()) {
                    final String name = ViewUtils.getText(mMedicationName);
                    String strength = ViewUtils.getText(mQuantityValue) ;
                    String doseValue = ViewUtils.getText(mDoseValue);
                    final String reason = ViewUtils.getText(mReason);
                    String strengthUnit = ViewUtils.getText(mQuantityUnit);
                    String doseUnit = ViewUtils.getText(mDoseUnit);
                    String frequency = ViewUtils.getText(mDoseType);
                    String route = ViewUtils.getText(mOralValue);
                    final String notes = ViewUtils.getText(mNotes);

                    final Medication mMedication = new Medication();
                    mMedication.setName(name);
                    // Value and unit are joined with one space, so "500" and "mg" become "500 mg";
                    // dose is built the same way.
                    mMedication.setStrength(strength + " " + strengthUnit);
                    mMedication.setDose(doseValue + " " + doseUnit);
                    mMedication.setFrequency(frequency);
                    mMedication.setReason(reason);
                    mMedication.setRoute(route);
                    mMedication.setNotes(notes);
                    mMedication.setStartDate(mStartTime);
                    mMedication.setPatientId(mEmail);
                    mMedication.setEndDate(mEndTime);
                    // Doctor name and id come from the logged-in user, not from the form.
                    mMedication.setDoctorName(UserAuth.getName());
                    mMedication.setDoctorId(UserAuth.getUserId());

                    // The loader is hidden again in both callbacks.
                    showLoader();
                    Call<String> mCallApi = InjectUtils.getNetworkObj().create(RahaDelegates.class).addMedication(mMedication);
                    InjectUtils.getNetworkClient().callApi(mCallApi, new ApiInterface() {
                        @Override
                        public void onResponse(boolean isSuccess, String response) {
                            hideLoader();
                            AppUtils.showToast("Medication successfully added.");
                            Intent data = new Intent();
                            // The caller receives the same object that was posted, serialized with
                            // the shared Gson instance.
                            data.putExtra("Medication", InjectUtils.getGsonObj().toJson(
                                    mMedication, Medication.class));
                            setResult(Activity.RESULT_OK, data);
                            finish();
                        }

                        @Override
                        public void onFailure(String message) {
                            hideLoader();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Checks fields in a fixed order: name, strength, dose, reason, notes, start date, end date.
     * It stops at the first missing one, shows a dialog naming it and returns false. A text field
     * counts as missing only when its text equals "". A date counts as missing while its time is
     * still 0.
     */
    private boolean validateContent() {
        final String name = ViewUtils.getText(mMedicationName);
        String strength = ViewUtils.getText(mQuantityValue) ;
        String doseValue = ViewUtils.getText(mDoseValue);
        String reason = ViewUtils.getText(mReason);
        String notes = ViewUtils.getText(mNotes);

        if (name.equalsIgnoreCase("")) {
            AppUtils.showMsgDialog(this, "Rah@h", "Medication name is required...", null);
            return false;
        }
        if (strength.equalsIgnoreCase("")) {
            AppUtils.showMsgDialog(this, "Rah@h", "Strength is required...", null);
            return false;
        }
        if (doseValue.equalsIgnoreCase("")) {
            AppUtils.showMsgDialog(this, "Rah@h", "Dose is required...", null);
            return false;
        }
        if (reason.equalsIgnoreCase("")) {
            AppUtils.showMsgDialog(this, "Rah@h", "Reason is required...", null);
            return false;
        }
        if (notes.equalsIgnoreCase("")) {
            AppUtils.showMsgDialog(this, "Rah@h", "Note is required...", null);
            return false;
        }
        if (mStartTime == 0) {
            AppUtils.showMsgDialog(this, "Rah@h", "Start time is required...", null);
            return false;
        }
        if (mEndTime == 0) {
            AppUtils.showMsgDialog(this, "Rah@h", "End time is required...", null);
            return false;
        }
        return true;
    }

    /**
     * Adds one menu item per string, in array order. Picking an item writes its title into the
     * anchor view, so the view must be a TextView or the cast fails.
     */
    private void showMenu(final View view, String[] list) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        for (String content : list) {
            popupMenu.getMenu().add(content);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                ((TextView) view).setText(menuItem.getTitle());
                return true;
            }
        });
        popupMenu.show();
    }
}
