/*
 * Shows a body figure over a transparent 3D surface drawn by BasicRenderer, paints a green circle
 * on each body area whose codes already appear in the answers of the first question of section
 * index 4, and opens ActivityDialogBoxSkeleton when a body area is tapped. Each tap passes a type
 * string and the whole answer object, serialized with Gson. The next and back buttons move the
 * host form's mViewPager. A static map and static methods let code outside an instance record
 * selected keys and refresh the shared static mTotalPoints counter, which works only after
 * onCreateView has run initViews. Touches on the surface are passed straight to the renderer.
 */
package sa.quateria.doctor.fragment.patient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.rajawali3d.view.SurfaceView;

import sa.talrolor.base.utils.InjectUtils;
import sa.quateria.doctor.ActivityDialogBoxSkeleton;
import sa.quateria.doctor.ActivityRheumatologyForm;
import sa.quateria.doctor.BasicRenderer;
import sa.quateria.doctor.R;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.AnswerRheumatology;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.Question;
import sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection.QuestionaireSection;

public class FragmentSkeleton extends Fragment implements OnTouchListener {

	/**
	 * The layout inflated in onCreateView and returned from it; initViews searches it for the
	 * button and counter views.
	 */
	View rootView;
	GestureDetector scrollDetector;

	/**
	 * Host form; the next and back handlers read and set its public mViewPager, and the close
	 * handler finishes it.
	 */
	private ActivityRheumatologyForm mActivityRh;

	/**
	 * Answers shown and passed on by this page; onCreateView reads section 4 from it, and each
	 * body-area click serializes it as it stands at click time.
	 */
	private AnswerRheumatology mAnswerRheumatology;

	/**
	 * Static, so one map is shared by every instance and outlives any single view. Values are
	 * always true; only key presence and the map's size are ever read.
	 */
	public static HashMap<String,Boolean>  isSelectedHashmap = new HashMap<>();

	/**
	 * Built in onCreate so it already exists when onCreateView attaches it to the surface and when
	 * onTouch forwards events to it.
	 */
	private BasicRenderer basicRenderer;

	private org.json.JSONArray Skeletonarrray;

	ImageView closeFormBtnImage, backBtn;

	LinearLayout mLinearLayoutBtnNext;

	/**
	 * myLayout is the container searched for both the GL surface and every body-area view.
	 */
	View myView, myLayout;
	SurfaceView rajawali_surface;

	ImageView mHeadImageView, mChestImageView;

	/**
	 * Tap targets for the body areas; each one gets a click listener in onCreateView.
	 */
	LinearLayout mRightShoulderId, mLeftShoulderId, mChestId, mRightElbowId,
			mLeftElbowId, mRightAbdomenId, mLeftAbdomenId, mRightHandId,
			mLeftHandId, mRightKneeId, mLeftKneeId, mRightAnkle, mLeftAnkle,
			mRightFoot, mLeftFoot;

    /**
     * Static so the static set and remove methods can update it. initViews reassigns it each time
     * a view is created, so it points to the most recently built view.
     */
    static TextView mTotalPoints;

	/**
	 * Sets mActivityRh and mAnswerRheumatology. onCreateView and every click handler dereference
	 * both.
	 */
	@SuppressLint("ValidFragment")
	public FragmentSkeleton(ActivityRheumatologyForm rh,
			AnswerRheumatology answerRheumatology) {
		mActivityRh = rh;
		mAnswerRheumatology = answerRheumatology;
	}

	/**
	 * Used when the system rebuilds the page. onCreate then takes mActivityRh and
	 * mAnswerRheumatology from the host, which reads the same "OBJ" extra.
	 */
	public FragmentSkeleton() {
		super();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null host means the no-argument constructor was used. The cast assumes the host is an
		// ActivityRheumatologyForm and throws ClassCastException otherwise.
		if (mActivityRh == null) {
			mActivityRh = (ActivityRheumatologyForm) getActivity();
			mAnswerRheumatology = InjectUtils.getGsonObj().fromJson(mActivityRh.getIntent().getStringExtra("OBJ"), AnswerRheumatology.class);
		}
		// Created on every onCreate, so a rebuilt fragment gets a fresh renderer rather than the
		// old one.
		basicRenderer = new BasicRenderer(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_skeleton, container,
				false);
		// Must come before the listener setup below, which dereferences mLinearLayoutBtnNext and
		// backBtn, both assigned in initViews.
		initViews(rootView);
		myLayout = (View) rootView.findViewById(R.id.surface_view_skeleton);
		closeFormBtnImage = (ImageView) rootView
				.findViewById(R.id.id_close_image);
		myView = (View) myLayout.findViewById(R.id.rajawali_surface);
		// View.findViewById returns the view itself when its own id matches. So if myView already
		// has this id, this lookup yields the same view.
		rajawali_surface = (SurfaceView) myView
				.findViewById(R.id.rajawali_surface);
		rajawali_surface.setSurfaceRenderer(basicRenderer);
		// Makes the surface background transparent, so the renderer draws without an opaque fill.
		rajawali_surface.setTransparent(true);
		// Every touch on the surface goes to onTouch, which hands it to the renderer.
		rajawali_surface.setOnTouchListener(this);

		mLinearLayoutBtnNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivityRh.mViewPager.setCurrentItem(mActivityRh.mViewPager
						.getCurrentItem() + 1);
			}
		});

		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// On the first page the whole activity is finished; otherwise the pager steps
					// back one page. Any exception is printed and swallowed, so the click does
					// nothing.
					if (mActivityRh.mViewPager.getCurrentItem() == 0) {
						getActivity().finish();
					} else if (mActivityRh.mViewPager.getCurrentItem() > 0)
						mActivityRh.mViewPager.setCurrentItem(mActivityRh.mViewPager
								.getCurrentItem() - 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		closeFormBtnImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishes the form from any page, without the page-0 check the back button makes.
				mActivityRh.finish();
			}
		});

		// Looked up under myLayout rather than rootView, since these views sit inside the surface
		// container.
		mHeadImageView = (ImageView) myLayout.findViewById(R.id.imageview_head);
		mChestImageView = (ImageView) myLayout.findViewById(R.id.iv_chest);
		mRightShoulderId = (LinearLayout) myLayout
				.findViewById(R.id.id_right_shoulder);
		mLeftShoulderId = (LinearLayout) myLayout
				.findViewById(R.id.id_left_shoulder);
		mChestId = (LinearLayout) myLayout.findViewById(R.id.layout_chest);
		mRightElbowId = (LinearLayout) myLayout.findViewById(R.id.id_right_elbow);
		mLeftElbowId = (LinearLayout) myLayout.findViewById(R.id.id_left_elbow);
		mLeftAbdomenId = (LinearLayout) myLayout.findViewById(R.id.id_left_abdomen);
		mRightAbdomenId = (LinearLayout) myLayout.findViewById(R.id.id_right_abdomen);
		mRightHandId = (LinearLayout) myLayout.findViewById(R.id.id_right_hand);
		mLeftHandId = (LinearLayout) myLayout.findViewById(R.id.id_left_hand);
		mLeftKneeId = (LinearLayout) myLayout.findViewById(R.id.id_left_knee);
		mRightKneeId = (LinearLayout) myLayout.findViewById(R.id.id_right_knee);
		mLeftAnkle = (LinearLayout) myLayout.findViewById(R.id.id_left_ankle);
		mRightAnkle = (LinearLayout) myLayout.findViewById(R.id.id_right_ankle);
		mLeftFoot = (LinearLayout) myLayout.findViewById(R.id.id_left_foot);
		mRightFoot = (LinearLayout) myLayout.findViewById(R.id.id_right_foot);

		// A fresh empty array each time the view is created; onActivityResult appends to it.
		Skeletonarrray = new JSONArray();

		// Highlight the joints that already have answers in section 4
		if(!mAnswerRheumatology.getQuestionaireSection().get(4).getQuestions().get(0).getAnswers().isEmpty()){
            // The count is the size of the answers list, so duplicate entries are counted too.
            // Example: answers ["03","04","09"] shows "3" but greens only two circles, the left
            // shoulder (from "03" and "04") and the chest (from "09"). Fewer than five sections,
            // or no first question, throws IndexOutOfBoundsException here.
            mTotalPoints.setText(""+mAnswerRheumatology.getQuestionaireSection().get(4).getQuestions().get(0).getAnswers().size());
            List<String> points_values = mAnswerRheumatology.getQuestionaireSection().get(4)
                    .getQuestions().get(0).getAnswers();

            if(points_values != null && points_values.size()>0){

                // Each block tests exact strings with List.contains, which uses equals, so "3"
                // would not match "03". Several codes can map to one circle, and the blocks are
                // independent, so any number of circles can turn green. Views whose codes are
                // absent keep their layout background.
                if(points_values.contains("03") || points_values.contains("04")){
                    myLayout.findViewById(R.id.iv_shoulder_left).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.green_circle,null));
                }

                if(points_values.contains("05") || points_values.contains("06")){
                    myLayout.findViewById(R.id.iv_shoulder_right).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.green_circle,null));
                }

                if(points_values.contains("09")){
                    myLayout.findViewById(R.id.iv_chest).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.green_circle,null));
                }

                // One circle for three codes; any single one of them is enough to turn it green.
                if(points_values.contains("02") || points_values.contains("010") || points_values.contains("012")){
                    myLayout.findViewById(R.id.iv_left_elbow).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.green_circle,null));
                }

                if(points_values.contains("07") || points_values.contains("011") || points_values.contains("013")){
                    myLayout.findViewById(R.id.iv_right_elbow).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.green_circle,null));
                }

                if(points_values.contains("019")){
                    myLayout.findViewById(R.id.iv_sabdomen).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.green_circle,null));
                }

                // Fourteen codes light the left hand circle; the right hand, left foot and right
                // foot blocks below follow the same pattern with their own codes.
                if(points_values.contains("014") || points_values.contains("015") ||
                        points_values.contains("016") || points_values.contains("017") ||
                        points_values.contains("018") || points_values.contains("025") ||
                        points_values.contains("026") || points_values.contains("027") ||
                        points_values.contains("028") || points_values.contains("029") ||
                        points_values.contains("035") || points_values.contains("036") ||
                        points_values.contains("037") || points_values.contains("038")){
                    myLayout.findViewById(R.id.iv_left_hand).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.green_circle,null));
                }

                if(points_values.contains("020") || points_values.contains("021") ||
                        points_values.contains("022") || points_values.contains("023") ||
                        points_values.contains("024") || points_values.contains("030") ||
                        points_values.contains("031") || points_values.contains("032") ||
                        points_values.contains("033") || points_values.contains("034") ||
                        points_values.contains("042") || points_values.contains("043") ||
                        points_values.contains("044") || points_values.contains("046")){
                    myLayout.findViewById(R.id.iv_right_hand).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.green_circle,null));
                }

                // Knees, ankles and feet come in left and right pairs; each side is tested
                // separately against its own set of codes.
                if(points_values.contains("047") || points_values.contains("049") ||
                        points_values.contains("051")){
                    myLayout.findViewById(R.id.iv_left_knee).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.green_circle,null));
                }

                if(points_values.contains("048") || points_values.contains("050") ||
                        points_values.contains("052")){
                    myLayout.findViewById(R.id.iv_right_knee).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.green_circle,null));
                }

                if(points_values.contains("053")){
                    myLayout.findViewById(R.id.iv_left_ankle).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.green_circle,null));
                }

                if(points_values.contains("054")){
                    myLayout.findViewById(R.id.iv_right_ankle).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.green_circle,null));
                }

                if(points_values.contains("055") || points_values.contains("056") ||
                        points_values.contains("057") || points_values.contains("058") ||
                        points_values.contains("059") || points_values.contains("066") ||
                        points_values.contains("067") || points_values.contains("068") ||
                        points_values.contains("069") || points_values.contains("070") ||
                        points_values.contains("078") || points_values.contains("079") ||
                        points_values.contains("080") || points_values.contains("081")){
                    myLayout.findViewById(R.id.iv_left_foot).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.green_circle,null));
                }

                if(points_values.contains("061") || points_values.contains("062") ||
                        points_values.contains("063") || points_values.contains("064") ||
                        points_values.contains("065") || points_values.contains("072") ||
                        points_values.contains("073") || points_values.contains("074") ||
                        points_values.contains("075") || points_values.contains("076") ||
                        points_values.contains("085") || points_values.contains("086") ||
                        points_values.contains("087") || points_values.contains("088")){
                    myLayout.findViewById(R.id.iv_right_foot).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.green_circle,null));
                }

            }
        }



		// Every body-area listener below follows this pattern. It builds an explicit intent for
		// ActivityDialogBoxSkeleton, sets "type" to a string that names the area, and puts the
		// Gson JSON of mAnswerRheumatology under "RheumatologyFormObject". Only the type string
		// differs between them.
		mRightShoulderId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mActivityRh, ActivityDialogBoxSkeleton.class);
				intent.putExtra("type", "layout_right_shoulder");
				intent.putExtra("RheumatologyFormObject", InjectUtils.getGsonObj().toJson(mAnswerRheumatology));
				startActivity(intent);
			}
		});

		mLeftShoulderId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent(mActivityRh, ActivityDialogBoxSkeleton.class);
				intent.putExtra("type", "layout_left_shoulder");
				intent.putExtra("RheumatologyFormObject", InjectUtils.getGsonObj().toJson(mAnswerRheumatology));
				startActivity(intent);
			}
		});

		mChestId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent(mActivityRh, ActivityDialogBoxSkeleton.class);
				intent.putExtra("type", "layout_chest");
				intent.putExtra("RheumatologyFormObject", InjectUtils.getGsonObj().toJson(mAnswerRheumatology));
				startActivity(intent);
			}
		});

		mRightElbowId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent(mActivityRh, ActivityDialogBoxSkeleton.class);
				intent.putExtra("type", "layout_right_elbow");
				intent.putExtra("RheumatologyFormObject", InjectUtils.getGsonObj().toJson(mAnswerRheumatology));
				startActivity(intent);
			}
		});

		mLeftElbowId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent(mActivityRh, ActivityDialogBoxSkeleton.class);
				intent.putExtra("type", "layout_left_elbow");
				intent.putExtra("RheumatologyFormObject", InjectUtils.getGsonObj().toJson(mAnswerRheumatology));
				startActivity(intent);
			}
		});

		// This type is the bare string "abdomen", without the "layout_" prefix the other areas
		// use; the receiving activity gets exactly this value.
		mLeftAbdomenId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent(mActivityRh, ActivityDialogBoxSkeleton.class);
				intent.putExtra("type", "abdomen");
				intent.putExtra("RheumatologyFormObject", InjectUtils.getGsonObj().toJson(mAnswerRheumatology));
				startActivity(intent);
			}
		});

		mRightHandId.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent(mActivityRh, ActivityDialogBoxSkeleton.class);
				intent.putExtra("type", "layout_right_hand");
				intent.putExtra("RheumatologyFormObject", InjectUtils.getGsonObj().toJson(mAnswerRheumatology));
				startActivity(intent);
			}
		});

		mLeftHandId.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent intent = new Intent(mActivityRh, ActivityDialogBoxSkeleton.class);
				intent.putExtra("type", "layout_left_hand");
				intent.putExtra("RheumatologyFormObject", InjectUtils.getGsonObj().toJson(mAnswerRheumatology));
				startActivity(intent);
			}
		});

		mRightKneeId.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent intent = new Intent(mActivityRh, ActivityDialogBoxSkeleton.class);
				intent.putExtra("type", "layout_right_knee");
				intent.putExtra("RheumatologyFormObject", InjectUtils.getGsonObj().toJson(mAnswerRheumatology));
				startActivity(intent);
			}
		});

		mLeftKneeId.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent intent = new Intent(mActivityRh, ActivityDialogBoxSkeleton.class);
				intent.putExtra("type", "layout_left_knee");
				intent.putExtra("RheumatologyFormObject", InjectUtils.getGsonObj().toJson(mAnswerRheumatology));
				startActivity(intent);
			}
		});

		mRightAnkle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent intent = new Intent(mActivityRh, ActivityDialogBoxSkeleton.class);
				intent.putExtra("type", "layout_right_ankle");
				intent.putExtra("RheumatologyFormObject", InjectUtils.getGsonObj().toJson(mAnswerRheumatology));
				startActivity(intent);
			}
		});

		mLeftAnkle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent intent = new Intent(mActivityRh, ActivityDialogBoxSkeleton.class);
				intent.putExtra("type", "layout_left_ankle");
				intent.putExtra("RheumatologyFormObject", InjectUtils.getGsonObj().toJson(mAnswerRheumatology));
				startActivity(intent);
			}
		});

		mRightFoot.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mActivityRh, ActivityDialogBoxSkeleton.class);
				intent.putExtra("type", "layout_right_foot");
				intent.putExtra("RheumatologyFormObject", InjectUtils.getGsonObj().toJson(mAnswerRheumatology));
				startActivity(intent);
			}
		});

		mLeftFoot.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mActivityRh, ActivityDialogBoxSkeleton.class);
				intent.putExtra("type", "layout_left_foot");
				intent.putExtra("RheumatologyFormObject", InjectUtils.getGsonObj().toJson(mAnswerRheumatology));
				startActivity(intent);
			}
		});

		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Acts only for request code 1 with RESULT_OK, and calls data.hasExtra, so a null data
		// intent throws here.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				if (data.hasExtra("DATA")) {
					// The match ignores case, and the extra's own value is what gets stored, so
					// every entry equals "Seleceted" apart from letter case.
					if (data.getStringExtra("DATA").equalsIgnoreCase(
							"Seleceted")) {
						Skeletonarrray.put(data.getStringExtra("DATA"));
					}
				}
			}
		}
	}

	/**
	 * Finds the next button, back button and counter under the given root. It also reassigns the
	 * static mTotalPoints, so the static counter methods then write to this view.
	 */
	private void initViews(View rootView) {
		mLinearLayoutBtnNext = (LinearLayout) rootView
				.findViewById(R.id.id_btn_next_skeleton);
		backBtn = (ImageView) rootView.findViewById(R.id.id_back_image);
		mTotalPoints = (TextView) rootView.findViewById(R.id.tv_total_points);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Passes the fragment's resume to the GL surface so rendering resumes with it; skipped
		// while onCreateView has not set the surface.
		if(rajawali_surface!=null)
		rajawali_surface.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the surface's rendering along with the fragment; the same null guard applies.
		if(rajawali_surface!=null)
		rajawali_surface.onPause();
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every event, so the surface keeps receiving the whole gesture,
		// move and up events included, after the down.
		basicRenderer.onTouchEvent(event);
        return true;
	}

	/**
	 * Putting a key that is already present keeps one entry, so the count does not change.
	 * Example: putting "a", "b", then "a" again shows "2". mTotalPoints must already be set by
	 * initViews, or setText is called on null.
	 */
	public static void setHashMapValue(String keyName) {
		isSelectedHashmap.put(keyName,true);
		mTotalPoints.setText(""+isSelectedHashmap.size());
	}

	/**
	 * Removing a key that is absent leaves the size unchanged but still rewrites the text; the
	 * same mTotalPoints precondition applies.
	 */
	public static void removeHashMapValue(String keyName) {
		isSelectedHashmap.remove(keyName);
		mTotalPoints.setText(""+isSelectedHashmap.size());
	}

	/**
	 * Reports presence only, so the result is never null: false for an unknown key, true for one
	 * added through setHashMapValue.
	 */
	public static Boolean getHashMapValue(String keyName) {
		return isSelectedHashmap.containsKey(keyName);
	}

    /**
     * A new list copied from the current keys in HashMap iteration order, not insertion order.
     * Later changes to the map do not change the returned list.
     */
    public ArrayList<String> convertHashmapKeysToArrayList(){
        return new ArrayList<String>(isSelectedHashmap.keySet());
    }
}
