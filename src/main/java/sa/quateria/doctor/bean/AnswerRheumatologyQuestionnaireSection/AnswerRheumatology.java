/*
 * Holds one submitted rheumatology answer sheet: author and date fields, a total score and
 * duration, a terms flag, a list of scored sections that hold the answered questions, and a
 * StaffRheumatologyQuestion part. The staff part is the only field with a setter, so staff input
 * is attached to an object whose other fields are filled from outside.
 */
package sa.quateria.doctor.bean.AnswerRheumatologyQuestionnaireSection;

import java.util.List;

/**
 * A submitted rheumatology questionnaire. It is PUT back whole, so it keeps every key the server
 * sends, also those no screen reads (id, patientId).
 */
public class AnswerRheumatology {
    private String id;
    private String patientId;
    private String createdBy;
    private String createdDate;
    private String modifiedDate;
    /**
     * totalScore and timeDuration are boxed types, so they stay null when absent instead of
     * reading 0.
     */
    private Integer totalScore;
    private Long timeDuration;
    private boolean terms;
    private List<QuestionaireSection> questionaireSection;
    /**
     * It starts as an empty instance, so callers can read it and fill it before any call to the
     * setter.
     */
    private StaffRheumatologyQuestion staffRheumatologyQuestion = new StaffRheumatologyQuestion();

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public Integer getTotalScore() {
        return totalScore;
    }

    public Long getTimeDuration() {
        return timeDuration;
    }

    public boolean getTerms() {
        return terms;
    }

    public List<QuestionaireSection> getQuestionaireSection() {
        return questionaireSection;
    }

    public StaffRheumatologyQuestion getStaffRheumatologyQuestion() {
        return staffRheumatologyQuestion;
    }

    public void setStaffRheumatologyQuestion(StaffRheumatologyQuestion staffRheumatologyQuestion) {
        this.staffRheumatologyQuestion = staffRheumatologyQuestion;
    }
}
