package sa.talrolor.base.view.dialog;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

/**
 * Shows a date picker that opens on today's date and reports the choice to the given listener.
 */
public class DatePickerFragment extends DialogFragment {
    private DatePickerDialog.OnDateSetListener mOnDateSetListener;

    /**
     * The system needs this empty constructor to re-create the fragment. After re-creation the
     * listener is null, so the chosen date goes nowhere.
     */
    public DatePickerFragment() {

    }

    /**
     * The listener is kept only in a field and is not saved in the arguments bundle.
     */
    @SuppressLint("ValidFragment")
    public DatePickerFragment(DatePickerDialog.OnDateSetListener onDateSet) {
        mOnDateSetListener = onDateSet;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Month is zero-based, as DatePickerDialog expects.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), mOnDateSetListener, year, month, day);
    }

}
