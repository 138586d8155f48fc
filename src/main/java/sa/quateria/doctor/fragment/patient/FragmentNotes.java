/*
 * Shows the doctor's notes on the patient and lets the doctor add one. Each view creation calls
 * callApi, which fetches "phr/<email>/notes" and sets a fresh AdapterNotes on the list container.
 * The send button passes validateInfo, builds a Notes object from the typed text, the patient
 * email, the signed-in doctor from UserAuth, two timestamps and the source "App", then posts it.
 * After a successful post, the notes are reloaded from the server instead of adding the new note
 * locally, the field is cleared and the keyboard is closed.
 */
package sa.quateria.doctor.fragment.patient;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;

import sa.talrolor.base.component.BaseSimpleActivity;
import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.AppUtils;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.KeyboardUtil;
import sa.talrolor.base.utils.UserAuth;
import sa.talrolor.base.utils.ViewUtils;
import sa.talrolor.base.view.AdapterLinearLayout;
import sa.quateria.doctor.ActivityPatientDetail;
import sa.quateria.doctor.R;
import sa.quateria.doctor.adapter.AdapterNotes;
import sa.quateria.doctor.bean.Notes;
import sa.quateria.doctor.utils.RahaDelegates;

public class FragmentNotes extends Fragment {
    private EditText mFragmentAddNoteEditTextView;
    private Button mFragmentSendTextBtn;
    private AdapterLinearLayout mListView;
    /**
     * Read when the fragment object is built. It serves both as the path segment for fetching
     * notes and as the patient id of each new note.
     */
    private String mEmail = ActivityPatientDetail.getmEmail();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notes, container, false);
        initUi(view);
        callApi(mEmail);
        return view;
    }

    private void initUi(View view) {

        mFragmentAddNoteEditTextView = view.findViewById(R.id.fragment_addnote_edittext);
        mFragmentSendTextBtn = view.findViewById(R.id.fragment_sendtext_btn);
        mListView = view.findViewById(R.id.adapter_linearlayout);

        mFragmentSendTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateInfo()) {
                    final Notes notes = new Notes();
                    // The note text is taken from the field here; validateInfo has already checked
                    // that its length is not zero.
                    notes.setNote(ViewUtils.getText(mFragmentAddNoteEditTextView));
                    notes.setPatientId(mEmail);
                    notes.setDoctorId(UserAuth.getUserId());
                    notes.setDoctorName(UserAuth.getName());
                    notes.setActive(true);
                    // Two separate clock reads, so the created and modified times can differ by a
                    // millisecond.
                    notes.setCreatedDate(System.currentTimeMillis());
                    notes.setModifiedDate(System.currentTimeMillis());
                    notes.setSource("App");

                    Call<String> call = InjectUtils.getNetworkObj().create(RahaDelegates.class).postNotes(notes);

                    ((BaseSimpleActivity) getActivity()).showLoader();
                    InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
                        @Override
                        public void onResponse(boolean status, String response) {
                            // A page left before the answer loads the notes again when its view
                            // is made again.
                            if (getActivity() == null) return;
                            AppUtils.showToast("Your note has been added successfully...");
                            // Reloading replaces the whole list with the server's copy, the new
                            // note included.
                            callApi(mEmail);
                            mFragmentAddNoteEditTextView.setText("");
                            KeyboardUtil.dismissKeyboard(mFragmentAddNoteEditTextView);
                        }

                        @Override
                        public void onFailure(String msg) {
                            if (getActivity() == null) return;
                            ((BaseSimpleActivity) getActivity()).hideLoader();
                        }
                    });
                }
            }
        });
    }

    /**
     * Takes the id as a parameter. Both of its callers pass mEmail.
     */
    public void callApi(String id) {
        ((BaseSimpleActivity) getActivity()).showLoader();
        Call<String> notesCall = InjectUtils.getNetworkObj().create(RahaDelegates.class).getNotes(
                String.format("phr/%s/notes", id)
        );
        InjectUtils.getNetworkClient().callApi(notesCall, new ApiInterface() {
            @Override
            public void onResponse(boolean status, String response) {
                // A page left before the answer asks again when its view is made again.
                if (getActivity() == null) return;
                ((BaseSimpleActivity) getActivity()).hideLoader();
                Type type = new TypeToken<ArrayList<Notes>>() {
                }.getType();
                // A fresh adapter is set on every reply, so the previous rows are dropped rather
                // than merged.
                ArrayList<Notes> notes = InjectUtils.getGsonObj().fromJson(response, type);
                mListView.setAdapter(new AdapterNotes(notes));
            }

            @Override
            public void onFailure(String msg) {
                if (getActivity() == null) return;
                ((BaseSimpleActivity) getActivity()).hideLoader();
            }
        });
    }

    private boolean validateInfo() {
        // Only zero length is rejected. A note made only of spaces, such as "  ", passes and is
        // posted.
        if (mFragmentAddNoteEditTextView.getText().toString().length() == 0) {
            // The dialog is shown with no click listener, and the method returns false, so nothing
            // is posted.
            AppUtils.showMsgDialog(getActivity(), "Rah@h", "Note Field cannot be empty", null);
            return false;
        }

        return true;
    }
}
