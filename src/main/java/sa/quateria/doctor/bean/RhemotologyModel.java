/*
 * Gson model of one table: an id, a title, a type, a count type and the RhemotologyQuestion items
 * read from the "Questions" key, each exposed through a plain getter and setter.
 */
package sa.quateria.doctor.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RhemotologyModel {

    @SerializedName("Id")
    @Expose
    private String id;
    /**
     * The field spelling follows the JSON key "TableTile"; only the annotation string must match
     * the data.
     */
    @SerializedName("TableTile")
    @Expose
    private String tableTile;
    @SerializedName("TableType")
    @Expose
    private String tableType;
    @SerializedName("CountType")
    @Expose
    private String countType;
    /**
     * Starts null and stays null when the JSON has no "Questions" key, so callers must check
     * before iterating.
     */
    @SerializedName("Questions")
    @Expose
    private List<RhemotologyQuestion> questions = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTableTile() {
        return tableTile;
    }

    public void setTableTile(String tableTile) {
        this.tableTile = tableTile;
    }

    public String getTableType() {
        return tableType;
    }

    public void setTableType(String tableType) {
        this.tableType = tableType;
    }

    public String getCountType() {
        return countType;
    }

    public void setCountType(String countType) {
        this.countType = countType;
    }

    public List<RhemotologyQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<RhemotologyQuestion> questions) {
        this.questions = questions;
    }

}
