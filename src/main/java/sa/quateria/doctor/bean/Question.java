package sa.quateria.doctor.bean;

/**
 * A question of the bundled questionnaire asset json/questions_json.json.
 */
public class Question {
    private String questionName;

    public String getQuestionName() {
        return questionName;
    }
}
