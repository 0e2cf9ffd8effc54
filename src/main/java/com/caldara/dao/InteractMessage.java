package com.caldara.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 家校互动消息, 一条消息一行; 各个孩子的已读状态在 InteractMessageEntity。
 * 列名与 InteractMessageDao 的原始查询读取的列名一致。
 */
@DatabaseTable(tableName = "t_interactmessage")
public class InteractMessage {
    @DatabaseField(id = true)
    private int msgId;          //消息id
    @DatabaseField
    private String msgName;     //消息标题
    @DatabaseField
    private int msgType;        //消息类型
    @DatabaseField
    private String imgUrl1;
    @DatabaseField
    private String imgUrl2;
    @DatabaseField
    private String imgUrl3;
    @DatabaseField
    private String soundUrl;    //语音地址
    @DatabaseField
    private boolean isPersisted;
    @DatabaseField
    private String msgContent;  //消息内容
    @DatabaseField
    private String msgReceiver; //接收人
    @DatabaseField
    private String msgSender;   //发送人
    @DatabaseField
    private String msgTime;     //发送时间

    public InteractMessage() {
    }

    public InteractMessage(int msgId) {
        this.msgId = msgId;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setMsgName(String msgName) {
        this.msgName = msgName;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setImgUrl1(String imgUrl1) {
        this.imgUrl1 = imgUrl1;
    }

    public void setImgUrl2(String imgUrl2) {
        this.imgUrl2 = imgUrl2;
    }

    public void setImgUrl3(String imgUrl3) {
        this.imgUrl3 = imgUrl3;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public void setIsPersisted(boolean isPersisted) {
        this.isPersisted = isPersisted;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgReceiver(String msgReceiver) {
        this.msgReceiver = msgReceiver;
    }

    public void setMsgSender(String msgSender) {
        this.msgSender = msgSender;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }
}
