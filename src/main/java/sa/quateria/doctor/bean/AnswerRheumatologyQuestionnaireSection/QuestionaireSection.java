/*
 * One answered section: its score, boxed so that an absent score is null, and the questions
 * answered in it.
 */
package sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection;

import java.util.List;

public class QuestionaireSection {
    private Integer sectionScore;
    private List<Question> questions;

    public Integer getSectionScore() {
        return sectionScore;
    }

    public List<Question> getQuestions() {
        return questions;
    }
}
