/*
 * Message with sender, sender id, recipient, title, body, creation time and an attachment list.
 * Every field except createdDate has a setter, so a message built on the client leaves createdDate
 * at 0.
 */
package sa.quateria.doctor.bean;

import java.util.ArrayList;

public class MessengerModel {
    private String sender;
    private String senderId;
    private String recipient;
    private String title;
    private String body;
    private long createdDate;
    /**
     * The setter stores the given list itself, so later changes to that list appear in the
     * message.
     */
    private ArrayList<String> attachmentList;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public ArrayList<String> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(ArrayList<String> attachmentList) {
        this.attachmentList = attachmentList;
    }
}
