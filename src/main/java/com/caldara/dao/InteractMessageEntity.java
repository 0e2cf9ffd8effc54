/*
 * Maps one row of t_interactmessage_entity, the link between a student and a message, with a read
 * flag and the id of the next message. The primary key is a string built from both ids by makeId,
 * so each student and message pair has at most one row, and createOrUpdate replaces it. The
 * student and message are ORMLite foreign fields stored in the studentId and msgId columns.
 */
package com.caldara.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "t_interactmessage_entity")
public class InteractMessageEntity {
    /**
     * These column names are shared with the raw row mapper in InteractMessageDao, so renaming one
     * changes both the table and the mapping.
     */
    public final static String STUDENTID = "studentId";
    public final static String MESSAGEID = "msgId";
    @DatabaseField(id = true)
    private String id;    //id由studentId-msgId构成
    @DatabaseField(columnName = STUDENTID, foreign = true)
    private StudentBean student;
    @DatabaseField(columnName = MESSAGEID, foreign = true)
    private InteractMessage interactMessage;
    @DatabaseField
    private boolean isRead;     //是否读取
    @DatabaseField
    private int nextMsgId;   //链表下一条消息id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Joins the ids with a dash; student 7 and message 42 give 7-42.
     */
    public static String makeId(int studentId, int messageId){
        String id = String.format("%d-%d", studentId,messageId);
        return id;
    }
    public String makeId(){
        // If either side is missing, the current id is kept and returned unchanged.
        if(null != getStudent() && null != getInteractMessage())
            this.id = makeId(getStudent().getStudentId(),getInteractMessage().getMsgId());
        return this.id;
    }

    public int getNextMsgId() {
        return nextMsgId;
    }

    public void setNextMsgId(int nextMsgId) {
        this.nextMsgId = nextMsgId;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public StudentBean getStudent() {
        return student;
    }

    public void setStudent(StudentBean student) {
        this.student = student;
    }

    public InteractMessage getInteractMessage() {
        return interactMessage;
    }

    public void setInteractMessage(InteractMessage interactMessage) {
        this.interactMessage = interactMessage;
    }

    public InteractMessageEntity() {
    }
    /**
     * Both arguments must be non-null, because their ids are read at once.
     */
    public InteractMessageEntity(StudentBean _student,InteractMessage _interactMessage)
    {
        this.id = makeId(_student.getStudentId(),_interactMessage.getMsgId());
        this.student = _student;
        this.interactMessage = _interactMessage;
    }
    public InteractMessageEntity(int studentId,int msgId,boolean isRead,int nextMsgId)
    {
        this.id = makeId(studentId,msgId);
        // These objects hold only the ids, which is what a foreign field writes to its column.
        this.student = new StudentBean(studentId);
        this.interactMessage = new InteractMessage(msgId);
        this.isRead = isRead;
        this.nextMsgId = nextMsgId;
    }
}
