/*
 * Article record used both to read articles and, in ActivityAddArticle, to build a new one for
 * posting. The id and attachmentList have getters only, so a new article built on the client
 * leaves them null.
 */
package sa.quateria.doctor.bean;

import java.util.List;

public class Articles {
    private String id;
    private String sharedWithGrp;
    private String createdBy;
    private String modifiedBy;
    private String notes;
    /**
     * encodedText holds the body exactly as typed, and it is the only part that ActivityAddArticle
     * requires to be non-empty.
     */
    private String encodedText;
    /**
     * Both dates are primitive longs, so an article that never set them carries 0.
     * ActivityAddArticle fills them with two separate System.currentTimeMillis calls, which can
     * differ by a millisecond.
     */
    private long createdDate;
    private long modifiedDate;
    private List<String> attachmentList;

    public String getId() {
        return id;
    }

    public String getSharedWithGrp() {
        return sharedWithGrp;
    }

    public void setSharedWithGrp(String sharedWithGrp) {
        this.sharedWithGrp = sharedWithGrp;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getEncodedText() {
        return encodedText;
    }

    public void setEncodedText(String encodedText) {
        this.encodedText = encodedText;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public List<String> getAttachmentList() {
        return attachmentList;
    }
}
