/*
 * Shows one body region of a joint diagram in a dialog-style screen and lets the user switch joint
 * buttons between selected and not selected. onCreate binds the views and rebuilds a questionnaire
 * object from a JSON intent extra. It then paints every button whose tag appears among the answers
 * of that questionnaire's fifth section, first question. Next it reveals only the region named by
 * the "type" extra and paints that region's buttons whose tags are held in the FragmentSkeleton
 * selection map. Clicks on joint buttons toggle their tag in that map through FragmentSkeleton and
 * recolor the button, so the map is the state this screen shares with the fragment. Back and the
 * cancel icon both return RESULT_OK with the head button's text under "DATA".
 */
package sa.quateria.doctor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import sa.talrolor.base.utils.InjectUtils;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.AnswerRheumatology;
import sa.quateria.doctor.fragment.patient.FragmentSkeleton;

/**
 * The activity registers itself as the one click listener for every joint button, the head button
 * and the cancel icon, so onClick has to tell them apart by view id.
 */
public class ActivityDialogBoxSkeleton extends Activity implements View.OnClickListener {
    /**
     * Root of the dialog content that onCreate searches with findViewWithTag, so a questionnaire
     * answer can only paint a button placed somewhere inside this view.
     */
    private ViewGroup mBoxLayout;
    /**
     * Holder of the selection map that checkIfBoneIsAlreadySelected reads and setDataToHashmap
     * changes. Both dereference it on every call, so it must refer to a fragment before the region
     * branch of onCreate runs or any joint is clicked.
     */
    FragmentSkeleton fragmentSkeleton;

    /**
     * Left-hand joint buttons. Each numeric suffix matches the btn_left_hand_finger_NNN id bound
     * in init, and the view's tag is the key looked up in the selection map and matched against
     * questionnaire answers.
     */
    Button mBtnLeftHandFinger018;
    Button mBtnLeftHandFinger017;
    Button mBtnLeftHandFinger016;
    Button mBtnLeftHandFinger015;
    Button mBtnLeftHandFinger014;
    Button mBtnLeftHandFinger025;
    Button mBtnLeftHandFinger026;
    Button mBtnLeftHandFinger027;
    Button mBtnLeftHandFinger028;
    Button mBtnLeftHandFinger029;
    Button mBtnLeftHandFinger035;
    Button mBtnLeftHandFinger036;
    Button mBtnLeftHandFinger037;
    Button mBtnLeftHandFinger038;
    /**
     * Only button of the abdomen region, checked when the type extra is "abdomen".
     */
    Button mBtnAbdomen019;

    /**
     * Right-hand joint buttons, fourteen in all, each bound in init from the
     * btn_right_hand_finger_NNN id with the same suffix.
     */
    Button mBtnRightHandFinger020;
    Button mBtnRightHandFinger021;
    Button mBtnRightHandFinger022;
    Button mBtnRightHandFinger023;
    Button mBtnRightHandFinger024;
    Button mBtnRightHandFinger030;
    Button mBtnRightHandFinger031;
    Button mBtnRightHandFinger032;
    Button mBtnRightHandFinger033;
    Button mBtnRightHandFinger034;
    Button mBtnRightHandFinger042;
    Button mBtnRightHandFinger043;
    Button mBtnRightHandFinger044;
    Button mBtnRightHandFinger046;

    /**
     * No region branch in onCreate shows or checks the head, but its text is what both back and
     * cancel return as DATA. Its click also goes through the default toggle branch of onClick.
     */
    Button mBtnHead;
    /**
     * Shoulder, chest and elbow buttons. Their suffixes match the ids bound in init, and each
     * group is checked against the map only when its own region is requested.
     */
    Button mBtnRightShoulder05;
    Button mBtnRightShoulder06;
    Button mBtnLeftShoulder03;
    Button mBtnLeftShoulder04;
    Button mBtnChest09;
    Button mBtnRightElbow07;
    Button mBtnRightElbow011;
    Button mBtnRightElbow013;
    Button mBtnLeftElbow02;
    Button mBtnLeftElbow010;
    Button mBtnLeftElbow012;

    /**
     * Knee, ankle and foot buttons. Each foot has fourteen buttons, checked in the same three
     * groups in which onCreate lists them.
     */
    Button mBtnRightKnee048;
    Button mBtnRightKnee050;
    Button mBtnRightKnee052;
    Button mBtnLeftKnee047;
    Button mBtnLeftKnee049;
    Button mBtnLeftKnee051;
    Button mBtnRightAnkle054;
    Button mBtnLeftAnkle053;
    Button mBtnRightFoot061;
    Button mBtnRightFoot062;
    Button mBtnRightFoot063;
    Button mBtnRightFoot064;
    Button mBtnRightFoot065;
    Button mBtnRightFoot072;
    Button mBtnRightFoot073;
    Button mBtnRightFoot074;
    Button mBtnRightFoot075;
    Button mBtnRightFoot076;
    Button mBtnRightFoot085;
    Button mBtnRightFoot086;
    Button mBtnRightFoot087;
    Button mBtnRightFoot088;
    Button mBtnLeftFoot055;
    Button mBtnLeftFoot056;
    Button mBtnLeftFoot057;
    Button mBtnLeftFoot058;
    Button mBtnLeftFoot059;
    Button mBtnLeftFoot066;
    Button mBtnLeftFoot067;
    Button mBtnLeftFoot068;
    Button mBtnLeftFoot069;
    Button mBtnLeftFoot070;
    Button mBtnLeftFoot078;
    Button mBtnLeftFoot079;
    Button mBtnLeftFoot080;
    Button mBtnLeftFoot081;

    /**
     * Cancel icon. Its click ends the dialog with the same result as the back key.
     */
    ImageView mCancelImageView;
    /**
     * Region containers. The else-if chain in onCreate sets at most one of them visible per
     * launch, and mLinearLayoutHead is bound but no branch shows it.
     */
    LinearLayout mLinearLayoutHead;
    LinearLayout mLinearLayoutRightShoulder;
    LinearLayout mLinearLayoutLeftShoulder;
    LinearLayout mLinearLayoutChest;
    LinearLayout mLinearLayoutRightElbow;
    LinearLayout mLinearLayoutLeftElbow;
    LinearLayout mLinearLayoutAbdomen;
    LinearLayout mLinearLayoutRightHand;
    LinearLayout mLinearLayoutLeftHand;
    LinearLayout mLinearLayoutRightKnee;
    LinearLayout mLinearLayoutLeftKnee;
    LinearLayout mLinearLayoutRightAnkle;
    LinearLayout mLinearLayoutLeftAnkle;
    LinearLayout mLinearLayoutRightFoot;
    LinearLayout mLinearLayoutLeftFoot;
    boolean mIsSelected = true;
    AnswerRheumatology mRheumatologyFormObj;




    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Order matters here. setContentView must come before init, because findViewById finds nothing
     * before the layout is inflated. init must run before the answer loop and the region branches,
     * which use mBoxLayout and the button fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_box_skeleton);
        // Below Android O the dialog is locked to portrait. From O onward this method leaves the
        // requested orientation unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        init();



        // Gson rebuilds the questionnaire from the JSON string the caller passes under
        // RheumatologyFormObject. It is held only in this local variable, not in a field.
        AnswerRheumatology rheumatology = InjectUtils.getGsonObj().fromJson(getIntent().getStringExtra("RheumatologyFormObject"), AnswerRheumatology.class);

        // The answers of section index 4, question index 0 are treated as button tags. With three
        // answers the loop makes three tag lookups, and with an empty list it paints nothing.
        for (int i = 0; i<rheumatology.getQuestionaireSection().get(4).getQuestions().get(0).getAnswers().size(); i++){
            // The try wraps each answer separately. An answer with no matching tag, where
            // findViewWithTag returns null, or a tagged view that is not a Button, skips only that
            // answer, and the loop goes on to the next one.
            try {
                String tag= rheumatology.getQuestionaireSection().get(4).getQuestions().get(0).getAnswers().get(i);
                Log.e("onCreate: ", "onCreate: " +tag);
                Button btn = mBoxLayout.findViewWithTag(tag);
                // This only paints the button and writes nothing to the fragment's map. If
                // getHashMapValue returns null for a button painted here, its first click takes
                // the null branch of setDataToHashmap, stores the tag, and keeps the button
                // selected rather than clearing it.
                btn.setBackgroundColor(getResources().getColor(R.color.selected_color));

            }catch (Exception e){
                e.printStackTrace();
            }
        }


        // show the layout of the requested body part
        if (getIntent().getStringExtra("type").equalsIgnoreCase("layout_right_shoulder")) {
            // Matching is case-insensitive, so "LAYOUT_RIGHT_SHOULDER" also lands here. A type
            // that matches no branch leaves every region at the visibility the layout gives it. In
            // each branch the region's buttons are painted from the map and the region is made
            // visible, and these two steps can run in either order.
            checkIfBoneIsAlreadySelected(mBtnRightShoulder05);
            checkIfBoneIsAlreadySelected(mBtnRightShoulder06);

            mLinearLayoutRightShoulder.setVisibility(View.VISIBLE);
        } else if (getIntent().getStringExtra("type").equalsIgnoreCase("layout_left_shoulder")) {

            mLinearLayoutLeftShoulder.setVisibility(View.VISIBLE);
            checkIfBoneIsAlreadySelected(mBtnLeftShoulder03);
            checkIfBoneIsAlreadySelected(mBtnLeftShoulder04);
        } else if (getIntent().getStringExtra("type").equalsIgnoreCase("layout_chest")) {
            mLinearLayoutChest.setVisibility(View.VISIBLE);
            checkIfBoneIsAlreadySelected(mBtnChest09);

        } else if (getIntent().getStringExtra("type").equalsIgnoreCase("layout_right_elbow")) {
            mLinearLayoutRightElbow.setVisibility(View.VISIBLE);
            checkIfBoneIsAlreadySelected(mBtnRightElbow07);
            checkIfBoneIsAlreadySelected(mBtnRightElbow011);
            checkIfBoneIsAlreadySelected(mBtnRightElbow013);
        } else if (getIntent().getStringExtra("type").equalsIgnoreCase("layout_left_elbow")) {
            mLinearLayoutLeftElbow.setVisibility(View.VISIBLE);
            checkIfBoneIsAlreadySelected(mBtnLeftElbow02);
            checkIfBoneIsAlreadySelected(mBtnLeftElbow010);
            checkIfBoneIsAlreadySelected(mBtnLeftElbow012);
        } else if (getIntent().getStringExtra("type").equalsIgnoreCase("abdomen")) {
            // Unlike the other types, this one has no "layout_" prefix, so callers must send
            // exactly "abdomen" (in any letter case) to open this region.
            mLinearLayoutAbdomen.setVisibility(View.VISIBLE);
            checkIfBoneIsAlreadySelected(mBtnAbdomen019);
        } else if (getIntent().getStringExtra("type").equalsIgnoreCase("layout_right_hand")) {
            // All fourteen right-hand buttons are checked, matching the fourteen bound in init; a
            // button left out here would open unpainted even if its tag were in the map.
            mLinearLayoutRightHand.setVisibility(View.VISIBLE);
            checkIfBoneIsAlreadySelected(mBtnRightHandFinger020);
            checkIfBoneIsAlreadySelected(mBtnRightHandFinger021);
            checkIfBoneIsAlreadySelected(mBtnRightHandFinger022);
            checkIfBoneIsAlreadySelected(mBtnRightHandFinger023);
            checkIfBoneIsAlreadySelected(mBtnRightHandFinger024);
            checkIfBoneIsAlreadySelected(mBtnRightHandFinger030);
            checkIfBoneIsAlreadySelected(mBtnRightHandFinger031);
            checkIfBoneIsAlreadySelected(mBtnRightHandFinger032);
            checkIfBoneIsAlreadySelected(mBtnRightHandFinger033);
            checkIfBoneIsAlreadySelected(mBtnRightHandFinger034);
            checkIfBoneIsAlreadySelected(mBtnRightHandFinger042);
            checkIfBoneIsAlreadySelected(mBtnRightHandFinger043);
            checkIfBoneIsAlreadySelected(mBtnRightHandFinger044);
            checkIfBoneIsAlreadySelected(mBtnRightHandFinger046);
        } else if (getIntent().getStringExtra("type").equalsIgnoreCase("layout_left_hand")) {
            mLinearLayoutLeftHand.setVisibility(View.VISIBLE);
            checkIfBoneIsAlreadySelected(mBtnLeftHandFinger014);
            checkIfBoneIsAlreadySelected(mBtnLeftHandFinger015);
            checkIfBoneIsAlreadySelected(mBtnLeftHandFinger016);
            checkIfBoneIsAlreadySelected(mBtnLeftHandFinger017);
            checkIfBoneIsAlreadySelected(mBtnLeftHandFinger018);

            checkIfBoneIsAlreadySelected(mBtnLeftHandFinger025);
            checkIfBoneIsAlreadySelected(mBtnLeftHandFinger026);
            checkIfBoneIsAlreadySelected(mBtnLeftHandFinger027);
            checkIfBoneIsAlreadySelected(mBtnLeftHandFinger028);
            checkIfBoneIsAlreadySelected(mBtnLeftHandFinger029);

            checkIfBoneIsAlreadySelected(mBtnLeftHandFinger035);
            checkIfBoneIsAlreadySelected(mBtnLeftHandFinger036);
            checkIfBoneIsAlreadySelected(mBtnLeftHandFinger037);
            checkIfBoneIsAlreadySelected(mBtnLeftHandFinger038);
        } else if (getIntent().getStringExtra("type").equalsIgnoreCase("layout_right_knee")) {
            mLinearLayoutRightKnee.setVisibility(View.VISIBLE);
            checkIfBoneIsAlreadySelected(mBtnRightKnee048);
            checkIfBoneIsAlreadySelected(mBtnRightKnee050);
            checkIfBoneIsAlreadySelected(mBtnRightKnee052);
        } else if (getIntent().getStringExtra("type").equalsIgnoreCase("layout_left_knee")) {
            mLinearLayoutLeftKnee.setVisibility(View.VISIBLE);
            checkIfBoneIsAlreadySelected(mBtnLeftKnee047);
            checkIfBoneIsAlreadySelected(mBtnLeftKnee049);
            checkIfBoneIsAlreadySelected(mBtnLeftKnee051);
        } else if (getIntent().getStringExtra("type").equalsIgnoreCase("layout_right_ankle")) {
            mLinearLayoutRightAnkle.setVisibility(View.VISIBLE);
            checkIfBoneIsAlreadySelected(mBtnRightAnkle054);
        } else if (getIntent().getStringExtra("type").equalsIgnoreCase("layout_left_ankle")) {
            mLinearLayoutLeftAnkle.setVisibility(View.VISIBLE);
            checkIfBoneIsAlreadySelected(mBtnLeftAnkle053);
        } else if (getIntent().getStringExtra("type").equalsIgnoreCase("layout_right_foot")) {
            // The right foot's fourteen buttons are checked in three groups. The left-foot branch
            // below does the same with its own fourteen.
            mLinearLayoutRightFoot.setVisibility(View.VISIBLE);
            checkIfBoneIsAlreadySelected(mBtnRightFoot061);
            checkIfBoneIsAlreadySelected(mBtnRightFoot062);
            checkIfBoneIsAlreadySelected(mBtnRightFoot063);
            checkIfBoneIsAlreadySelected(mBtnRightFoot064);
            checkIfBoneIsAlreadySelected(mBtnRightFoot065);

            checkIfBoneIsAlreadySelected(mBtnRightFoot072);
            checkIfBoneIsAlreadySelected(mBtnRightFoot073);
            checkIfBoneIsAlreadySelected(mBtnRightFoot074);
            checkIfBoneIsAlreadySelected(mBtnRightFoot075);
            checkIfBoneIsAlreadySelected(mBtnRightFoot076);

            checkIfBoneIsAlreadySelected(mBtnRightFoot085);
            checkIfBoneIsAlreadySelected(mBtnRightFoot086);
            checkIfBoneIsAlreadySelected(mBtnRightFoot087);
            checkIfBoneIsAlreadySelected(mBtnRightFoot088);
        } else if (getIntent().getStringExtra("type").equalsIgnoreCase("layout_left_foot")) {
            mLinearLayoutLeftFoot.setVisibility(View.VISIBLE);
            checkIfBoneIsAlreadySelected(mBtnLeftFoot055);
            checkIfBoneIsAlreadySelected(mBtnLeftFoot056);
            checkIfBoneIsAlreadySelected(mBtnLeftFoot057);
            checkIfBoneIsAlreadySelected(mBtnLeftFoot058);
            checkIfBoneIsAlreadySelected(mBtnLeftFoot059);

            checkIfBoneIsAlreadySelected(mBtnLeftFoot066);
            checkIfBoneIsAlreadySelected(mBtnLeftFoot067);
            checkIfBoneIsAlreadySelected(mBtnLeftFoot068);
            checkIfBoneIsAlreadySelected(mBtnLeftFoot069);
            checkIfBoneIsAlreadySelected(mBtnLeftFoot070);

            checkIfBoneIsAlreadySelected(mBtnLeftFoot078);
            checkIfBoneIsAlreadySelected(mBtnLeftFoot079);
            checkIfBoneIsAlreadySelected(mBtnLeftFoot080);
            checkIfBoneIsAlreadySelected(mBtnLeftFoot081);
        }

    }


    /**
     * Method to initialize views
     */
    private void init() {
        // Every joint button bound below also gets this activity as its click listener. A new
        // button added to the layout needs a field binding and listener here, plus a line in its
        // region branch of onCreate, or it will neither toggle nor show its stored state.
        mBoxLayout = findViewById(R.id.box_layout);
        mCancelImageView = findViewById(R.id.iv_cancel_btn_dialog);

        mLinearLayoutHead = findViewById(R.id.layout_head);
        mLinearLayoutRightShoulder = findViewById(R.id.layout_right_shoulder);
        mLinearLayoutLeftShoulder = findViewById(R.id.layout_left_shoulder);
        mLinearLayoutChest = findViewById(R.id.layout_chest);
        mLinearLayoutRightElbow = findViewById(R.id.layout_right_elbow);
        mLinearLayoutLeftElbow = findViewById(R.id.layout_left_elbow);
        mLinearLayoutAbdomen = findViewById(R.id.layout_abdomen);
        mLinearLayoutRightHand = findViewById(R.id.layout_right_hand);
        mLinearLayoutLeftHand = findViewById(R.id.layout_left_hand);
        mLinearLayoutRightKnee = findViewById(R.id.layout_right_knee);
        mLinearLayoutLeftKnee = findViewById(R.id.layout_left_knee);
        mLinearLayoutRightAnkle = findViewById(R.id.layout_right_ankle);
        mLinearLayoutLeftAnkle = findViewById(R.id.layout_left_ankle);
        mLinearLayoutRightFoot = findViewById(R.id.layout_right_foot);
        mLinearLayoutLeftFoot = findViewById(R.id.layout_left_foot);
        // The head button is bound here, but its listener is set only at the end of init, next to
        // the cancel icon's.
        mBtnHead = findViewById(R.id.btn_head);


        mBtnRightShoulder05 = findViewById(R.id.btn_right_shoulder_05);
        mBtnRightShoulder05.setOnClickListener(this);
        mBtnRightShoulder06 = findViewById(R.id.btn_right_shoulder_06);
        mBtnRightShoulder06.setOnClickListener(this);
        mBtnLeftShoulder03 = findViewById(R.id.btn_left_shoulder_03);
        mBtnLeftShoulder03.setOnClickListener(this);
        mBtnLeftShoulder04 = findViewById(R.id.btn_left_shoulder_04);
        mBtnLeftShoulder04.setOnClickListener(this);
        mBtnChest09 = findViewById(R.id.btn_chest_09);
        mBtnChest09.setOnClickListener(this);
        mBtnRightElbow07 = findViewById(R.id.btn_right_elbow_07);
        mBtnRightElbow07.setOnClickListener(this);
        mBtnRightElbow011 = findViewById(R.id.btn_right_elbow_011);
        mBtnRightElbow011.setOnClickListener(this);
        mBtnRightElbow013 = findViewById(R.id.btn_right_elbow_013);
        mBtnRightElbow013.setOnClickListener(this);
        mBtnLeftElbow02 = findViewById(R.id.btn_left_elbow_02);
        mBtnLeftElbow02.setOnClickListener(this);
        mBtnLeftElbow010 = findViewById(R.id.btn_left_elbow_010);
        mBtnLeftElbow010.setOnClickListener(this);
        mBtnLeftElbow012 = findViewById(R.id.btn_left_elbow_012);
        mBtnLeftElbow012.setOnClickListener(this);

        mBtnAbdomen019 = findViewById(R.id.btn_abdomen_019);
        mBtnAbdomen019.setOnClickListener(this);

        mBtnRightHandFinger020 = findViewById(R.id.btn_right_hand_finger_020);
        mBtnRightHandFinger020.setOnClickListener(this);
        mBtnRightHandFinger021 = findViewById(R.id.btn_right_hand_finger_021);
        mBtnRightHandFinger021.setOnClickListener(this);
        mBtnRightHandFinger022 = findViewById(R.id.btn_right_hand_finger_022);
        mBtnRightHandFinger022.setOnClickListener(this);
        mBtnRightHandFinger023 = findViewById(R.id.btn_right_hand_finger_023);
        mBtnRightHandFinger023.setOnClickListener(this);
        mBtnRightHandFinger024 = findViewById(R.id.btn_right_hand_finger_024);
        mBtnRightHandFinger024.setOnClickListener(this);
        mBtnRightHandFinger030 = findViewById(R.id.btn_right_hand_finger_030);
        mBtnRightHandFinger030.setOnClickListener(this);
        mBtnRightHandFinger031 = findViewById(R.id.btn_right_hand_finger_031);
        mBtnRightHandFinger031.setOnClickListener(this);
        mBtnRightHandFinger032 = findViewById(R.id.btn_right_hand_finger_032);
        mBtnRightHandFinger032.setOnClickListener(this);
        mBtnRightHandFinger033 = findViewById(R.id.btn_right_hand_finger_033);
        mBtnRightHandFinger033.setOnClickListener(this);
        mBtnRightHandFinger034 = findViewById(R.id.btn_right_hand_finger_034);
        mBtnRightHandFinger034.setOnClickListener(this);
        mBtnRightHandFinger042 = findViewById(R.id.btn_right_hand_finger_042);
        mBtnRightHandFinger042.setOnClickListener(this);
        mBtnRightHandFinger043 = findViewById(R.id.btn_right_hand_finger_043);
        mBtnRightHandFinger043.setOnClickListener(this);
        mBtnRightHandFinger044 = findViewById(R.id.btn_right_hand_finger_044);
        mBtnRightHandFinger044.setOnClickListener(this);
        mBtnRightHandFinger046 = findViewById(R.id.btn_right_hand_finger_046);
        mBtnRightHandFinger046.setOnClickListener(this);

        mBtnLeftHandFinger014 = findViewById(R.id.btn_left_hand_finger_014);
        mBtnLeftHandFinger014.setOnClickListener(this);
        mBtnLeftHandFinger015 = findViewById(R.id.btn_left_hand_finger_015);
        mBtnLeftHandFinger015.setOnClickListener(this);
        mBtnLeftHandFinger016 = findViewById(R.id.btn_left_hand_finger_016);
        mBtnLeftHandFinger016.setOnClickListener(this);
        mBtnLeftHandFinger017 = findViewById(R.id.btn_left_hand_finger_017);
        mBtnLeftHandFinger017.setOnClickListener(this);
        mBtnLeftHandFinger018 = findViewById(R.id.btn_left_hand_finger_018);
        mBtnLeftHandFinger018.setOnClickListener(this);
        mBtnLeftHandFinger025 = findViewById(R.id.btn_left_hand_finger_025);
        mBtnLeftHandFinger025.setOnClickListener(this);
        mBtnLeftHandFinger026 = findViewById(R.id.btn_left_hand_finger_026);
        mBtnLeftHandFinger026.setOnClickListener(this);
        mBtnLeftHandFinger027 = findViewById(R.id.btn_left_hand_finger_027);
        mBtnLeftHandFinger027.setOnClickListener(this);
        mBtnLeftHandFinger028 = findViewById(R.id.btn_left_hand_finger_028);
        mBtnLeftHandFinger028.setOnClickListener(this);
        mBtnLeftHandFinger029 = findViewById(R.id.btn_left_hand_finger_029);
        mBtnLeftHandFinger029.setOnClickListener(this);
        mBtnLeftHandFinger035 = findViewById(R.id.btn_left_hand_finger_035);
        mBtnLeftHandFinger035.setOnClickListener(this);
        mBtnLeftHandFinger036 = findViewById(R.id.btn_left_hand_finger_036);
        mBtnLeftHandFinger036.setOnClickListener(this);
        mBtnLeftHandFinger037 = findViewById(R.id.btn_left_hand_finger_037);
        mBtnLeftHandFinger037.setOnClickListener(this);
        mBtnLeftHandFinger038 = findViewById(R.id.btn_left_hand_finger_038);
        mBtnLeftHandFinger038.setOnClickListener(this);

        mBtnRightKnee048 = findViewById(R.id.btn_right_knee_048);
        mBtnRightKnee048.setOnClickListener(this);
        mBtnRightKnee050 = findViewById(R.id.btn_right_knee_050);
        mBtnRightKnee050.setOnClickListener(this);
        mBtnRightKnee052 = findViewById(R.id.btn_right_knee_052);
        mBtnRightKnee052.setOnClickListener(this);
        mBtnLeftKnee047 = findViewById(R.id.btn_left_knee_047);
        mBtnLeftKnee047.setOnClickListener(this);
        mBtnLeftKnee049 = findViewById(R.id.btn_left_knee_049);
        mBtnLeftKnee049.setOnClickListener(this);
        mBtnLeftKnee051 = findViewById(R.id.btn_left_knee_051);
        mBtnLeftKnee051.setOnClickListener(this);

        mBtnRightAnkle054 = findViewById(R.id.btn_right_ankle_054);
        mBtnRightAnkle054.setOnClickListener(this);
        mBtnLeftAnkle053 = findViewById(R.id.btn_left_ankle_053);
        mBtnLeftAnkle053.setOnClickListener(this);
        mBtnRightFoot061 = findViewById(R.id.btn_right_foot_061);
        mBtnRightFoot061.setOnClickListener(this);
        mBtnRightFoot062 = findViewById(R.id.btn_right_foot_062);
        mBtnRightFoot062.setOnClickListener(this);
        mBtnRightFoot063 = findViewById(R.id.btn_right_foot_063);
        mBtnRightFoot063.setOnClickListener(this);
        mBtnRightFoot064 = findViewById(R.id.btn_right_foot_064);
        mBtnRightFoot064.setOnClickListener(this);
        mBtnRightFoot065 = findViewById(R.id.btn_right_foot_065);
        mBtnRightFoot065.setOnClickListener(this);
        mBtnRightFoot072 = findViewById(R.id.btn_right_foot_072);
        mBtnRightFoot072.setOnClickListener(this);
        mBtnRightFoot073 = findViewById(R.id.btn_right_foot_073);
        mBtnRightFoot073.setOnClickListener(this);
        mBtnRightFoot074 = findViewById(R.id.btn_right_foot_074);
        mBtnRightFoot074.setOnClickListener(this);
        mBtnRightFoot075 = findViewById(R.id.btn_right_foot_075);
        mBtnRightFoot075.setOnClickListener(this);
        mBtnRightFoot076 = findViewById(R.id.btn_right_foot_076);
        mBtnRightFoot076.setOnClickListener(this);
        mBtnRightFoot085 = findViewById(R.id.btn_right_foot_085);
        mBtnRightFoot085.setOnClickListener(this);
        mBtnRightFoot086 = findViewById(R.id.btn_right_foot_086);
        mBtnRightFoot086.setOnClickListener(this);
        mBtnRightFoot087 = findViewById(R.id.btn_right_foot_087);
        mBtnRightFoot087.setOnClickListener(this);
        mBtnRightFoot088 = findViewById(R.id.btn_right_foot_088);
        mBtnRightFoot088.setOnClickListener(this);
        mBtnLeftFoot055 = findViewById(R.id.btn_left_foot_055);
        mBtnLeftFoot055.setOnClickListener(this);
        mBtnLeftFoot056 = findViewById(R.id.btn_left_foot_056);
        mBtnLeftFoot056.setOnClickListener(this);
        mBtnLeftFoot057 = findViewById(R.id.btn_left_foot_057);
        mBtnLeftFoot057.setOnClickListener(this);
        mBtnLeftFoot058 = findViewById(R.id.btn_left_foot_058);
        mBtnLeftFoot058.setOnClickListener(this);
        mBtnLeftFoot059 = findViewById(R.id.btn_left_foot_059);
        mBtnLeftFoot059.setOnClickListener(this);
        mBtnLeftFoot066 = findViewById(R.id.btn_left_foot_066);
        mBtnLeftFoot066.setOnClickListener(this);
        mBtnLeftFoot067 = findViewById(R.id.btn_left_foot_067);
        mBtnLeftFoot067.setOnClickListener(this);
        mBtnLeftFoot068 = findViewById(R.id.btn_left_foot_068);
        mBtnLeftFoot068.setOnClickListener(this);
        mBtnLeftFoot069 = findViewById(R.id.btn_left_foot_069);
        mBtnLeftFoot069.setOnClickListener(this);
        mBtnLeftFoot070 = findViewById(R.id.btn_left_foot_070);
        mBtnLeftFoot070.setOnClickListener(this);
        mBtnLeftFoot078 = findViewById(R.id.btn_left_foot_078);
        mBtnLeftFoot078.setOnClickListener(this);
        mBtnLeftFoot079 = findViewById(R.id.btn_left_foot_079);
        mBtnLeftFoot079.setOnClickListener(this);
        mBtnLeftFoot080 = findViewById(R.id.btn_left_foot_080);
        mBtnLeftFoot080.setOnClickListener(this);
        mBtnLeftFoot081 = findViewById(R.id.btn_left_foot_081);
        mBtnLeftFoot081.setOnClickListener(this);

        mCancelImageView.setOnClickListener(this);
        mBtnHead.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // finish() below delivers the result; super.onBackPressed() would finish before it is set
        Intent intent = new Intent();
        // The result carries the head button's label, not the selected tags. Selections stay in
        // the fragment's map and are not put in this intent.
        intent.putExtra("DATA", mBtnHead.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the cancel icon has its own case. Its branch repeats onBackPressed's result, so
        // both ways of leaving hand back the same DATA.
        switch (view.getId()) {
            case R.id.iv_cancel_btn_dialog:
                Intent intent = new Intent();
                intent.putExtra("DATA", mBtnHead.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Every other registered view is a joint button, toggled by its tag.
            default:
                // The casts assume every other registered view is a Button with a String tag.
                // mBtnHead also arrives here, so its tag is toggled in the map just like a
                // joint's.
                setDataToHashmap((String) view.getTag(), (Button) view);
                break;
        }

    }


    /**
     * Paints btnView as selected when the map holds a non-null value for its tag. Because only
     * null is tested, a stored false also paints it selected. The method never paints a button as
     * not selected, so colors applied by the answer loop earlier in onCreate remain.
     */
    public void checkIfBoneIsAlreadySelected(Button btnView) {
        if (fragmentSkeleton.isSelectedHashmap.get(btnView.getTag()) != null) {
            if (fragmentSkeleton.isSelectedHashmap.containsKey(btnView.getTag())) {
                btnView.setBackgroundColor(getResources().getColor(R.color.selected_color));
            }
        }
    }

    /**
     * Three-way toggle on getHashMapValue(id). Null means the tag is not recorded, so it is stored
     * and the button painted selected. True leads to removal and the not-selected color. False is
     * stored again and painted selected. If setHashMapValue makes the value true and
     * removeHashMapValue makes it null, clicks alternate: first click selected, second not
     * selected, third selected again.
     */
    public void setDataToHashmap(String id, Button btnView) {
        if (fragmentSkeleton.getHashMapValue(id) == null) {
            fragmentSkeleton.setHashMapValue(id);
            btnView.setBackgroundColor(getResources().getColor(R.color.selected_color));
        } else {
            if (fragmentSkeleton.getHashMapValue(id)) {
                fragmentSkeleton.removeHashMapValue(id);
                btnView.setBackgroundColor(getResources().getColor(R.color.not_selected_color));
            } else {
                fragmentSkeleton.setHashMapValue(id);
                btnView.setBackgroundColor(getResources().getColor(R.color.selected_color));
            }
        }
    }
}
