/*
 * A page of questions with its type and table title. All fields are read-only, and any field
 * absent from the data stays null.
 */
package sa.quateria.doctor.bean;

import java.util.List;

/**
 * A page of the bundled questionnaire asset json/questions_json.json.
 */
public class QuestionaireSection {
    private String type;
    private String tableTile;
    private List<Question> questions;

    public String getType() {
        return type;
    }

    public String getTableTile() {
        return tableTile;
    }

    public List<Question> getQuestions() {
        return questions;
    }
}
