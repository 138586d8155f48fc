package sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection;

import java.util.List;

/**
 * An answered question; questionName has the form "<prefix>_<n>", n counting from 1.
 */
public class Question {
    private String questionName;
    private List<String> answers;

    public String getQuestionName() {
        return questionName;
    }

    public List<String> getAnswers() {
        return answers;
    }
}
