/*
 * Turns a JSON list of questionnaire records into a twelve-month line chart with one line per
 * score, eight scores in all. onCreateView parses the records. addMonthWiseDataIntoHashmap then
 * calls setDataInHashmap once per record, which sums each score into a map entry keyed by the
 * month part of the created date and counts the records per month.
 * divideEachDataByTotalNumOfColsOfSameDate replaces each sum with its average, and
 * createLinesOnGraph reads those averages to build the chart. The map holds sums, then averages,
 * so these steps must run in this order. Touching a point opens a screen with that month's
 * averaged record.
 */
package sa.quateria.doctor.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import sa.talrolor.base.utils.InjectUtils;
import sa.quateria.doctor.ActivityRheumatologyPatient;
import sa.quateria.doctor.ActivitySingleMonthGraphValues;
import sa.quateria.doctor.R;
import sa.quateria.doctor.bean.QuestionnaireDetails;

public class FragmentRheuQuestionnaireGraph extends Fragment {
    /**
     * Records parsed from the "mQuestionnaireDetails" argument. setDataInHashmap reads from this
     * list by position, and the first record of each month is itself stored in the map and summed
     * into, so its score strings change.
     */
    public ArrayList<QuestionnaireDetails> mQuestionnaireDetailsArrayList;
    /**
     * Scratch list used twice: the averaging step fills it with a snapshot of the map's values,
     * then plotting replaces it with twelve month slots.
     */
    ArrayList<QuestionnaireDetails> hashMapArrayList;
    LineChartView lineChartView;
    /**
     * Maps a month key to a record. During accumulation each value holds running sums and a record
     * count; after averaging it holds the means. Years are not part of the key, so the same month
     * in different years shares one entry.
     */
    private HashMap<String, QuestionnaireDetails> hashmap =new HashMap<>();
    private QuestionnaireDetails questionnaireDetails;
    /**
     * Occurrence count of the month last handled by setDataInHashmap. It is a float and is stored
     * through setDateOccurenceCount, so the later divisions by it are float divisions.
     */
    private float count =1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.fragment_rheu_quest_graph, container,false);
        initViews(view);
        // The host must pass an arguments bundle holding this key. Without a bundle this call
        // throws, and a missing string makes Gson return a null list, which fails in the
        // accumulation step.
        String mQuestionnaireDetailsStr = getArguments().getString("mQuestionnaireDetails");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // QuestionnaireDetails objects.
        Type type = new TypeToken<ArrayList<QuestionnaireDetails>>() {}.getType();
        mQuestionnaireDetailsArrayList = InjectUtils.getGsonObj().fromJson(mQuestionnaireDetailsStr, type);
        // Order matters here. Averaging divides by the counts set during accumulation, and
        // plotting reads the averaged values. A rebuilt view starts from an empty map, so the
        // averages of an earlier view are not summed in again.
        hashmap.clear();
        addMonthWiseDataIntoHashmap(mQuestionnaireDetailsArrayList);
        divideEachDataByTotalNumOfColsOfSameDate();
        createLinesOnGraph(hashmap.size());
        return view;
    }

    private void initViews(View view) {
        lineChartView = (LineChartView) view.findViewById(R.id.graph_line_chart);
    }

    /**
     * Builds twelve points per score, at x from 0 (January) to 11 (December), and attaches the
     * chart data and the touch listener. It plots map values as they stand, so averaging must
     * already have run.
     */
    private void createLinesOnGraph(int hashmapsize){
        String[] axisData = {"Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct","Nov","Dec"};
        // Slot k holds the month keyed k+1, padded to two digits as in the touch listener below,
        // or null when no record falls in that month.
        hashMapArrayList = new ArrayList<QuestionnaireDetails>();
        for (int k = 0; k < axisData.length; k++)
            hashMapArrayList.add(hashmap.get(k < 9 ? "0" + (k + 1) : "" + (k + 1)));
        // Each list gets exactly twelve points in month order, one per inner-loop pass, so a
        // point's index equals the month index the touch listener decodes.
        List<PointValue> functionalDisabilityValue = new ArrayList<PointValue>();
        List<PointValue>  qualityOfLifeValue = new ArrayList<PointValue>();
        List<PointValue>  painValue = new ArrayList<PointValue>();
        List<PointValue>  patientGlobalAssessmentValue = new ArrayList<PointValue>();
        List<PointValue>  fatigueValue = new ArrayList<PointValue>();
        List<PointValue>  measurementOfStiffnessValue = new ArrayList<PointValue>();
        List<PointValue>  tenderJointCountValue = new ArrayList<PointValue>();
        List<PointValue>  rheumatologyAttitudeIndexValue = new ArrayList<PointValue>();
        List<AxisValue> xAxisValues = new ArrayList<AxisValue>();
        // AxisValue i labels x position i with the month abbreviation, so the labels line up with
        // the point x values.
        for (int i = 0; i < axisData.length; i++) {
            xAxisValues.add(i, new AxisValue(i).setLabel(axisData[i]));
        }
        // A slot without a record is plotted as 0.
        for (int i=0; i<8; i++){
            // i picks the score series and k the month slot. Each stored score string must parse
            // as a float, or Float.parseFloat throws NumberFormatException. For example, a March
            // pain average of "5.0" in slot 2 becomes PointValue(2, 5.0).
            for (int k=0; k<12; k++){
                switch (i){
                    case 0:
                        if (hashMapArrayList.get(k) != null)
                            functionalDisabilityValue.add(new PointValue(k, Float.parseFloat(hashMapArrayList.get(k).getFunctionalDisability())));
                        else
                            functionalDisabilityValue.add(new PointValue(k, 0));
                        break;

                    case 1:
                        if (hashMapArrayList.get(k) != null)
                            qualityOfLifeValue.add(new PointValue(k, Float.parseFloat(hashMapArrayList.get(k).getQualityOfLife())));
                        else
                            qualityOfLifeValue.add(new PointValue(k, 0));
                        break;

                    case 2:
                        if (hashMapArrayList.get(k) != null)
                            painValue.add(new PointValue(k, Float.parseFloat(hashMapArrayList.get(k).getPain())));
                        else
                            painValue.add(new PointValue(k, 0));
                        break;

                    case 3:
                        if (hashMapArrayList.get(k) != null)
                            patientGlobalAssessmentValue.add(new PointValue(k, Float.parseFloat(hashMapArrayList.get(k).getPatientGlobalAssessment())));
                        else
                            patientGlobalAssessmentValue.add(new PointValue(k, 0));
                        break;

                    case 4:
                        if (hashMapArrayList.get(k) != null)
                            fatigueValue.add(new PointValue(k, Float.parseFloat(hashMapArrayList.get(k).getFatigue())));
                        else
                            fatigueValue.add(new PointValue(k, 0));
                        break;

                    case 5:
                        if (hashMapArrayList.get(k) != null)
                            measurementOfStiffnessValue.add(new PointValue(k, Float.parseFloat(hashMapArrayList.get(k).getMeasurementOfStiffness())));
                        else
                            measurementOfStiffnessValue.add(new PointValue(k, 0));
                        break;

                    case 6:
                        if (hashMapArrayList.get(k) != null)
                            tenderJointCountValue.add(new PointValue(k, Float.parseFloat(hashMapArrayList.get(k).getTenderJointCount())));
                        else
                            tenderJointCountValue.add(new PointValue(k, 0));
                        break;

                    case 7:
                        if (hashMapArrayList.get(k) != null)
                            rheumatologyAttitudeIndexValue.add(new PointValue(k, Float.parseFloat(hashMapArrayList.get(k).getRheumatologyAttitudeIndex())));
                        else
                            rheumatologyAttitudeIndexValue.add(new PointValue(k, 0));
                        break;

                }
            }

            lineChartView.setOnValueTouchListener(new LineChartOnValueSelectListener() {
                @Override
                public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
                    /**
                     * The hashmap is keyed by two-digit month ("01" ... "12"),
                     * while pointIndex starts from 0, so the key is pointIndex + 1.
                     */
                    int monthNumber = pointIndex+1;
                    // For example, touching the fourth point gives pointIndex 3, monthNumber 4 and
                    // key "04". pointIndex 10 gives key "11", which needs no padding.
                    String hashmapKey= monthNumber+"";
                    if (monthNumber>-1 && monthNumber<10){
                        hashmapKey = "0"+monthNumber;
                    }
                    // getActivity is cast here, so the fragment must be hosted by
                    // ActivityRheumatologyPatient or this line throws ClassCastException.
                    Intent intent = new Intent(((ActivityRheumatologyPatient) getActivity()), ActivitySingleMonthGraphValues.class);
                    // A month without records was plotted at 0 but has no map entry, so details is
                    // null for it.
                    QuestionnaireDetails details = hashmap.get(hashmapKey);
                    intent.putExtra("singleMonthValue", InjectUtils.getGsonObj().toJson(details));
                    // Parsing the key gives 1 to 12, so subtracting one selects the label. For
                    // example, "04" gives index 3, which is "Apr".
                    intent.putExtra("MonthName", axisData[Integer.parseInt(hashmapKey)-1]);
                    startActivity(intent);
                }
                @Override
                public void onValueDeselected() {

                }
            });
        }
        // The eight lines are added to the chart below in series order 0 to 7, each with its own
        // fixed color.
        Line functionalDisabilityLine = new Line(functionalDisabilityValue).setColor(Color.parseColor("#ACCAD6"));
        Line qualityOfLifeLine = new Line(qualityOfLifeValue).setColor(Color.parseColor("#E3E2E7"));
        Line painLine = new Line(painValue).setColor(Color.parseColor("#F27270"));
        Line patientGlobalAssessmentLine = new Line(patientGlobalAssessmentValue).setColor(Color.parseColor("#72C8CA"));
        Line fatigueLine = new Line(fatigueValue).setColor(Color.parseColor("#FFBF79"));
        Line measurementOfStiffnessLine = new Line(measurementOfStiffnessValue).setColor(Color.parseColor("#A9B2C3"));
        Line tenderJointCountLine = new Line(tenderJointCountValue).setColor(Color.parseColor("#75737E"));
        Line rheumatologyAttitudeIndexLine = new Line(rheumatologyAttitudeIndexValue).setColor(Color.parseColor("#EB4688"));
        List<Line> lines = new ArrayList<Line>();
        lines.add(functionalDisabilityLine);lines.add(qualityOfLifeLine);lines.add(painLine);lines.add(patientGlobalAssessmentLine);
        lines.add(fatigueLine);lines.add(measurementOfStiffnessLine);lines.add(tenderJointCountLine);lines.add(rheumatologyAttitudeIndexLine);
        LineChartData data = new LineChartData();
        data.setLines(lines);
        Axis axis = new Axis();
        axis.setValues(xAxisValues);
        axis.setTextSize(10);
        axis.setHasSeparationLine(true);
        axis.setTextColor(Color.parseColor("#03A9F4"));  //to modify the color of x axis values
        data.setAxisXBottom(axis);
        Axis yAxis = new Axis();
        yAxis.setTextSize(13);
        yAxis.setTextColor(Color.parseColor("#03A9F4"));  //to modify the color of Y axis values
        data.setAxisYLeft(yAxis);
        lineChartView.setLineChartData(data);
        // Copies the viewport the chart computed from the data and fixes its top at 230. The y
        // range then ends at 230 whatever the data holds. Setting both the maximum and the current
        // viewport makes the chart open at that range.
        Viewport v = new Viewport(lineChartView.getMaximumViewport());
        v.top=230;
        lineChartView.setMaximumViewport(v);
        lineChartView.setCurrentViewport(v);
    }
    /**
     * Replaces each month's summed record with a new record whose eight scores are the sums
     * divided by that month's count; the dates and the count are copied across. For example, two
     * March records with pain "4" and "6" were stored as pain "10.0" with count 2, and become pain
     * "5.0".
     */
    private void divideEachDataByTotalNumOfColsOfSameDate(){
        // Looping over a copy of the values lets the loop put into the map while it reads.
        hashMapArrayList = new ArrayList<QuestionnaireDetails>(hashmap.values());
        for (int i=0; i<hashMapArrayList.size(); i++){
            // The key is rebuilt from the stored record's created date, which is that of the
            // month's first record. The put therefore replaces the summed entry instead of adding
            // a new one.
            String[] date = hashMapArrayList.get(i).getCreatedDate().split("/");
            QuestionnaireDetails average = new  QuestionnaireDetails();
            average.setFunctionalDisability(""+(Float.parseFloat(hashMapArrayList.get(i).getFunctionalDisability())/hashMapArrayList.get(i).getDateOccurenceCount()));
            average.setQualityOfLife(""+(Float.parseFloat(hashMapArrayList.get(i).getQualityOfLife())/hashMapArrayList.get(i).getDateOccurenceCount()));
            average.setModifiedDate(hashMapArrayList.get(i).getModifiedDate());
            average.setCreatedDate(hashMapArrayList.get(i).getCreatedDate());
            average.setPain(""+(Float.parseFloat(hashMapArrayList.get(i).getPain())/hashMapArrayList.get(i).getDateOccurenceCount()));
            average.setPatientGlobalAssessment(""+(Float.parseFloat(hashMapArrayList.get(i).getPatientGlobalAssessment())/hashMapArrayList.get(i).getDateOccurenceCount()));
            average.setFatigue(""+(Float.parseFloat(hashMapArrayList.get(i).getFatigue())/hashMapArrayList.get(i).getDateOccurenceCount()));
            average.setMeasurementOfStiffness(""+(Float.parseFloat(hashMapArrayList.get(i).getMeasurementOfStiffness())/hashMapArrayList.get(i).getDateOccurenceCount()));
            average.setTenderJointCount(""+(Float.parseFloat(hashMapArrayList.get(i).getTenderJointCount())/hashMapArrayList.get(i).getDateOccurenceCount()));
            average.setRheumatologyAttitudeIndex(""+(Float.parseFloat(hashMapArrayList.get(i).getRheumatologyAttitudeIndex())/hashMapArrayList.get(i).getDateOccurenceCount()));
            average.setDateOccurenceCount(hashMapArrayList.get(i).getDateOccurenceCount());
            // The map now holds new averaged objects, no longer the summed elements of the parsed
            // list.
            hashmap.put(date[1], average);
        }
    }

    /**
     * Takes each record's month as the second slash-separated part of its created date. Only keys
     * of the form "01" to "12" are read by the plotting and touch code. A date without a slash
     * throws ArrayIndexOutOfBoundsException. The argument must be mQuestionnaireDetailsArrayList
     * itself, because setDataInHashmap reads records from that field by position.
     */
    public void addMonthWiseDataIntoHashmap(ArrayList<QuestionnaireDetails> questionnaireDetailsList){
        for (int i=0;i<questionnaireDetailsList.size();i++){
            String createdDate = questionnaireDetailsList.get(i).getCreatedDate();
            String[] date =createdDate.split("/");
            setDataInHashmap(date[1], i);
        }
    }
    /**
     * For a month's first record, sets the count to 1 and stores that record object itself. For
     * each later record in the month, adds its eight scores into the stored record and raises the
     * stored count by one.
     */
    private void setDataInHashmap(String month, int position){
        questionnaireDetails = new QuestionnaireDetails();
        if (hashmap.containsKey(month)){
            questionnaireDetails = hashmap.get(month);
            // For example, a third March record finds a stored count of 2 and sets it to 3.
            count = questionnaireDetails.getDateOccurenceCount() + 1;
            // Both operands go through Float.valueOf, so the score fields must be numeric strings.
            // The sum is written back as a string such as "10.0".
            questionnaireDetails.setFunctionalDisability(""+((Float.valueOf(mQuestionnaireDetailsArrayList.get(position).getFunctionalDisability()))+(Float.valueOf(questionnaireDetails.getFunctionalDisability()))));
            questionnaireDetails.setQualityOfLife(""+((Float.valueOf(mQuestionnaireDetailsArrayList.get(position).getQualityOfLife()))+(Float.valueOf(questionnaireDetails.getQualityOfLife()))));
            questionnaireDetails.setPain(""+((Float.valueOf(mQuestionnaireDetailsArrayList.get(position).getPain()))+(Float.valueOf(questionnaireDetails.getPain()))));
            questionnaireDetails.setPatientGlobalAssessment(""+((Float.valueOf(mQuestionnaireDetailsArrayList.get(position).getPatientGlobalAssessment()))+(Float.valueOf(questionnaireDetails.getPatientGlobalAssessment()))));
            questionnaireDetails.setFatigue(""+((Float.valueOf(mQuestionnaireDetailsArrayList.get(position).getFatigue()))+(Float.valueOf(questionnaireDetails.getFatigue()))));
            questionnaireDetails.setMeasurementOfStiffness(""+((Float.valueOf(mQuestionnaireDetailsArrayList.get(position).getMeasurementOfStiffness()))+(Float.valueOf(questionnaireDetails.getMeasurementOfStiffness()))));
            questionnaireDetails.setTenderJointCount(""+((Float.valueOf(mQuestionnaireDetailsArrayList.get(position).getTenderJointCount()))+(Float.valueOf(questionnaireDetails.getTenderJointCount()))));
            questionnaireDetails.setRheumatologyAttitudeIndex(""+((Float.valueOf(mQuestionnaireDetailsArrayList.get(position).getRheumatologyAttitudeIndex()))+(Float.valueOf(questionnaireDetails.getRheumatologyAttitudeIndex()))));
            questionnaireDetails.setDateOccurenceCount(count);
            hashmap.put(month, questionnaireDetails);
        }else{
            count=1;
            // The count is written onto the parsed list element itself, because that element
            // becomes the month's map entry and accumulates later sums.
            mQuestionnaireDetailsArrayList.get(position).setDateOccurenceCount(count);
            hashmap.put(month, mQuestionnaireDetailsArrayList.get(position));
        }
    }



}
