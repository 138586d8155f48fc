/*
 * Lets the signed-in user write a titled message to one or more recipients, with optional voice
 * recordings attached. Holding the record button records a 3GP file to external storage, and
 * releasing it uploads the file; apiUpload collects each server record id in attachmentIds, and
 * sendMsg attaches that list to every outgoing message. Recipients are tokens in the To field,
 * either fixed by launch extras or picked from a user list that loadAllUsers fetches. Sending
 * first runs validateContent, then sends one request per recipient, and the activity closes when
 * the request flagged last answers.
 */
package sa.quateria.doctor;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.tokenautocomplete.FilteredArrayAdapter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import sa.talrolor.base.component.BaseSimpleActivity;
import sa.talrolor.base.retrofit.client.ApiInterface;
import sa.talrolor.base.utils.AppUtils;
import sa.talrolor.base.utils.InjectUtils;
import sa.talrolor.base.utils.PrefsManager;
import sa.talrolor.base.utils.UserAuth;
import sa.talrolor.base.utils.ViewUtils;
import sa.quateria.doctor.bean.MessengerModel;
import sa.quateria.doctor.bean.User;
import sa.quateria.doctor.utils.AutoCompleteTagEditText;
import sa.quateria.doctor.utils.RahaDelegates;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class ActivityComposer extends BaseSimpleActivity {

    /**
     * Key of the launch extra holding the recipient email. When it is present, the screen works in
     * reply mode with a fixed recipient and an optional quoted BODY and TITLE, and sendMsgs and
     * sendMsg branch on it as well.
     */
    private static final String EMAIL_ID = "EMAIL_ID";
    private ImageView mBackView;
    private ImageView mSendView;
    private AutoCompleteTagEditText mToTextView;
    private TextView mBodyTextView,mTitleTextView;
    private TextView mFromTextView,mOldThreadText;
    private NestedScrollView mNestedScrollView;
    private CardView mAudioCard;
    private ImageView mAudioCancel,mAudioPlay;
    private TextView mAudioTxt;
    private ImageButton mBtnRecord;

    private MediaRecorder mediaRecorder ;
    Random random ;
    /**
     * Set again on each press of the record button, then read on release to log the path and
     * upload the file.
     */
    private String audioSavePathInDevice = null;
    /**
     * Alphabet of 16 letters that CreateRandomAudioFileName draws from.
     */
    String RandomAudioFileName = "ABCDEFGHIJKLMNOP";
    public static final int RequestPermissionCode = 1;


    /**
     * Record ids returned by successful uploads, in upload order. The same list is attached to
     * each outgoing message, and the cancel icon removes the id of the recording it shows.
     */
    private ArrayList<String> attachmentIds = new ArrayList<String>();

    @Override
    protected String getActivityName() {
        return getClass().getName();
    }



    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composer);

        // Asked on every creation, but the record button checks the grant again at each touch, so
        // recording only starts once both permissions are held.
        ActivityCompat.requestPermissions(ActivityComposer.this, new
                String[]{WRITE_EXTERNAL_STORAGE, RECORD_AUDIO}, RequestPermissionCode);


        mBodyTextView = (TextView) findViewById(R.id.compose_textview);
        mTitleTextView = (TextView) findViewById(R.id.title_textview);
        mAudioCard = (CardView) findViewById(R.id.audio_card_attachment);
        mAudioCancel = (ImageView) findViewById(R.id.audio_close_attachment);
        mAudioPlay = (ImageView) findViewById(R.id.audio_play);
        mAudioTxt = (TextView) findViewById(R.id.audio_name);
        mBtnRecord = (ImageButton) findViewById(R.id.btn_rec);
        mFromTextView = (TextView) findViewById(R.id.from_textview);
        mToTextView = (AutoCompleteTagEditText) findViewById(R.id.searchView);
        mSendView = (ImageView) findViewById(R.id.send_btn);
        mBackView = (ImageView) findViewById(R.id.back_view);
        mNestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view_id);
        mOldThreadText = (TextView) findViewById(R.id.thread_text);
        // A threshold of 1 makes suggestions appear after the first typed character.
        mToTextView.setThreshold(1);
        mToTextView.setPrefix("To: ");

        mFromTextView.setText(UserAuth.getEmail());

        if (getIntent().getStringExtra(EMAIL_ID) != null) {
            mToTextView.setText(getIntent().getStringExtra(EMAIL_ID));

        }

        //RECORD AUDIO BUTTON
        mBtnRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Without both permissions the touch is not consumed and nothing is recorded.
                if (checkPermission()) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        // The path is the external storage root, then "/", then 5 random letters,
                        // then the suffix, for example ".../KDAPBAudioRecording.3gp". There are
                        // 16^5 = 1,048,576 letter combinations, so each press almost always writes
                        // a new file rather than overwriting an earlier recording.
                        audioSavePathInDevice =
                                Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                                        CreateRandomAudioFileName(5) + "AudioRecording.3gp";

                        mediaRecorderReady();

                        try {
                            mediaRecorder.prepare();
                            mediaRecorder.start();
                            Toast.makeText(ActivityComposer.this, "Recording", Toast.LENGTH_LONG).show();
                        } catch (IOException | RuntimeException e) {
                            e.printStackTrace();
                        }

                        // Consuming ACTION_DOWN is what makes Android deliver the matching
                        // ACTION_UP of the same gesture to this listener.
                        return true;

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        Log.e("Path",audioSavePathInDevice);
                        try {
                            mediaRecorder.stop();
                        } catch (RuntimeException e) {
                            // stop() throws when the recorder never started, or got no audio from a
                            // very short press.
                            Toast.makeText(ActivityComposer.this, "Recording failed", Toast.LENGTH_LONG).show();
                            return true;
                        }
                        Toast.makeText(ActivityComposer.this, "Recording Complete", Toast.LENGTH_LONG).show();
                        // The upload starts only after stop() succeeded, so the file sent is a
                        // finished recording.
                        apiUpload(audioSavePathInDevice);

                        return true;
                    }
                } else {
                    return false;
                }
                // Other actions, such as ACTION_MOVE, are not consumed.
                return false;
            }

        });

        registerClick(mBackView, mSendView, mToTextView);

        // There are three launch modes. EMAIL_ID gives a fixed, uneditable recipient token named
        // from USERNAME. "to" with "to-name" prefills a token but leaves the field editable. With
        // neither, the full user list is loaded for autocomplete.
        if (getIntent().hasExtra(EMAIL_ID)) {
            if (getIntent().getStringExtra(EMAIL_ID) != null) {

                mToTextView.addObject(new User(getIntent().getStringExtra("USERNAME"), getIntent().getStringExtra(EMAIL_ID)));
                // Disabling the field keeps the reply recipient from being removed or changed.
                mToTextView.setEnabled(false);

                if (getIntent().hasExtra("BODY")) {
                    if (getIntent().getStringExtra("BODY") != null) {
                        mNestedScrollView.setVisibility(View.VISIBLE);
                        mOldThreadText.setText(getIntent().getStringExtra("BODY"));
                    }
                }

                if(getIntent().hasExtra("TITLE")){
                    if(getIntent().getStringExtra("TITLE") != null){
                        mTitleTextView.setText(getIntent().getStringExtra("TITLE"));
                    }
                }
            }
        } else if (getIntent().hasExtra("to")) {
            mToTextView.addObject(new User(getIntent().getStringExtra("to-name"), getIntent().getStringExtra("to")));
        } else {
            loadAllUsers();
        }
    }

    /**
     * Fetches every user as a JSON array and turns it into the To field's suggestion adapter. On
     * failure, the loader is hidden and the field has no suggestions.
     */
    private void loadAllUsers() {
        showLoader();
        Call<String> call = InjectUtils.getNetworkObj().create(RahaDelegates.class).getUserList();
        InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
            @Override
            public void onResponse(boolean isSuccess, String response) {
                hideLoader();

                Type listType = new TypeToken<User[]>() {
                }.getType();
                User[] users = InjectUtils.getGsonObj().fromJson(response, listType);
                FilteredArrayAdapter<User> adapter = new FilteredArrayAdapter<User>(ActivityComposer.this, R.layout.adapter_compose, users) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // A recycled row view is reused, and a new one is inflated only when none
                        // is passed in.
                        if (convertView == null) {
                            convertView = InjectUtils.getInflator().inflate(R.layout.adapter_compose, parent, false);
                        }
                        User user = getItem(position);
                        ((TextView) convertView.findViewById(R.id.name)).setText(user.getName());
                        ((TextView) convertView.findViewById(R.id.email)).setText(user.getEmail());
                        return convertView;
                    }

                    @Override
                    protected boolean keepObject(User obj, String mask) {
                        // The match is a case-insensitive prefix test on the name or the email.
                        // For example, the mask "Al" keeps a user named "alice" or one whose email
                        // starts with "alex".
                        mask = mask.toLowerCase();
                        return obj.getName().toLowerCase().startsWith(mask) || obj.getEmail().toLowerCase().startsWith(mask);
                    }
                };
                mToTextView.setAdapter(adapter);
            }

            @Override
            public void onFailure(String error) {
                hideLoader();
            }
        });
    }

    /**
     * Builds a fresh recorder for each press. The calls run in the order MediaRecorder requires:
     * audio source before output format, and output format before encoder and output file. All of
     * them must come before prepare().
     */
    public void mediaRecorderReady()
    {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setOutputFile(audioSavePathInDevice);

    }
    /**
     * Returns a string of the requested length, with each character picked at random from
     * RandomAudioFileName. For 5 this could give "PBHAC". A length of 0 or less returns an empty
     * string, and an exception ends the loop early with the shorter result.
     */
    public String CreateRandomAudioFileName(int string) {
        random =new Random();
        StringBuilder stringBuilder = new StringBuilder(string);
        int i = 0 ;
        while(i < string ) {
            try {
                stringBuilder.append(RandomAudioFileName.charAt(random.nextInt(RandomAudioFileName.length())));
                i++;
            }
            catch (Exception e){
                e.printStackTrace();
                break;
            }

        }
        return stringBuilder.toString();
    }
    public boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), RECORD_AUDIO);
        // Both grants are needed, because the recording is written to external storage as well as
        // taken from the microphone.
        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED;
    }







    @Override
    public void onClick(View v) {

        // The three views were registered through registerClick in onCreate. Tapping the To field
        // opens its suggestion list without needing typed text.
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.send_btn:
                sendMsgs();
                break;
            case R.id.searchView:
                mToTextView.showDropDown();
                break;
        }

    }






    private void apiUpload(String path) {



        RahaDelegates requestInterface = InjectUtils.getNetworkObj().create(RahaDelegates.class);

        File storefile = new File(path);



        // The recording goes as one multipart part named "fileRef", carrying the file's own name
        // and a 3GPP media type.
        RequestBody requestFile = RequestBody.create(MediaType.parse("video/3gpp"), storefile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("fileRef", storefile.getName(), requestFile);


        final Call<String> call = requestInterface.uploadmedia("attachment", body);

        InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
            @Override
            public void onResponse(boolean isSuccess, String response) {
                // A one-element array lets the cancel listener created below read the id that this
                // response sets.
                final String[] recordId = new String[1];
                try {
                    JSONObject js = new JSONObject(response);
                    Log.e("response", response.toString());

                    // An id is kept only when code is "SUCCESS" (any case) and recordId is
                    // non-empty. The id is also saved under FILE_UPLOAD in preferences and
                    // appended to attachmentIds.
                    if (js.getString("code").equalsIgnoreCase("SUCCESS")) {
                        if (!js.getString("recordId").equalsIgnoreCase("")) {
                            PrefsManager.putString("FILE_UPLOAD", js.getString("recordId"));
                            recordId[0] = js.getString("recordId");
                            attachmentIds.add(recordId[0]);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The card is shown whatever the parse outcome. For
                // "/storage/emulated/0/KDAPBAudioRecording.3gp" the label becomes
                // "KDAPBAudioRecording.3gp".
                String displayName = path.replace("/storage/emulated/0/","");
                mAudioTxt.setText(displayName);
                mAudioCard.setVisibility(View.VISIBLE);
                // Each upload replaces the listener, so the single card's cancel icon removes only
                // the latest recording's id. When no id was kept, recordId[0] is null and the
                // list, which never holds null, stays unchanged.
                mAudioCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        attachmentIds.remove(recordId[0]);
                        mAudioCard.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                hideLoader();
            }
        });

    }


    private void sendMsgs() {
        if (validateContent()) {
            // Outside reply mode, each token gets its own request, and only the final one is
            // flagged last. With 3 recipients the indices are 0, 1 and 2, and only 2 passes true.
            if(getIntent().getStringExtra(EMAIL_ID)==null) {
                List<User> users = mToTextView.getObjects();
                for (int i = 0; i < users.size(); i++) {
                    User user = users.get(i);
                    sendMsg(i == (users.size() - 1), user.getEmail());
                }
            }else {
                // The constant is passed as recipient, but sendMsg's reply branch ignores that
                // argument and reads the extra itself.
                sendMsg(true,EMAIL_ID);

            }
        }
    }


    private void sendMsg(boolean isLast, String recipient) {

        RahaDelegates requestInterface = InjectUtils.getNetworkObj().create(RahaDelegates.class);

        MessengerModel messengerModel = new MessengerModel();


        // The two branches set the same fields except the recipient, which comes from the argument
        // or from the EMAIL_ID extra. Each message gets attachmentIds as it stands when it is
        // built.
        if(getIntent().getStringExtra(EMAIL_ID)==null) {
            messengerModel.setBody(ViewUtils.getText(mBodyTextView));
            messengerModel.setTitle(ViewUtils.getText(mTitleTextView));
            messengerModel.setSenderId(UserAuth.getUserId());
            messengerModel.setSender(UserAuth.getName());
            messengerModel.setRecipient(recipient);
            messengerModel.setAttachmentList(attachmentIds);
        }else
        {
            messengerModel.setBody(ViewUtils.getText(mBodyTextView));
            messengerModel.setTitle(ViewUtils.getText(mTitleTextView));
            messengerModel.setSenderId(UserAuth.getUserId());
            messengerModel.setSender(UserAuth.getName());
            messengerModel.setRecipient(getIntent().getStringExtra(EMAIL_ID));
            messengerModel.setAttachmentList(attachmentIds);
        }
        // The loader is shown once per message, and only the last message's answer or any failure
        // hides it.
        showLoader();
        Call<String> call = requestInterface.sendMessage(messengerModel);
        InjectUtils.getNetworkClient().callApi(call, new ApiInterface() {
            @Override
            public void onResponse(boolean isSuccess, String response) {
                // Closing depends only on the answer to the request flagged last, not on the
                // answers to the others.
                if (isLast) {
                    hideLoader();
                    AppUtils.showToast("Your messages have been sent successfully...");
                    finish();
                }
            }

            @Override
            public void onFailure(String error) {
                // A failure leaves the activity open, so the user can send again.
                hideLoader();
            }
        });
    }

    /**
     * The checks run in order: title, then body, then recipients. Only the first one that fails
     * shows its toast.
     */
    private boolean validateContent() {
        if (ViewUtils.getText(mTitleTextView).equalsIgnoreCase("")) {
            AppUtils.showToast("Please provide title...");
            return false;
        }
        if (ViewUtils.getText(mBodyTextView).equalsIgnoreCase("")) {
            AppUtils.showToast("Please provide message body...");
            return false;
        }

        if ((mToTextView.getObjects() == null) || (mToTextView.getObjects().size() == 0)) {
            AppUtils.showToast("Please provide To...");
            return false;
        }

        return true;
    }
}
