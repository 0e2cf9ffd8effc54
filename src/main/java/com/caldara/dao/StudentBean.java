/*
 * Stores one child of a parent account as a row of t_student through ORMLite, copying identity
 * fields in from a ChildBean and keeping a set of per-section unread indicators. Most indicator
 * setters call resetMsgNoti afterwards. It folds the counters and flags into home, then into the
 * overall msgNoti dot, so msgNoti is normally derived rather than set. String ids from ChildBean
 * are parsed to ints here. A parse failure either falls back to 0 or keeps the old value,
 * depending on the field.
 */
package com.caldara.dao;

import com.caldara.hcnetsdk.view.ChildBean;
import com.caldara.utils.StringUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "t_student")
public class StudentBean {

    /**
     * Primary key assigned by the caller, not generated; StudentDao's createOrUpdate, deleteById
     * and queryById all match on it.
     */
    @DatabaseField(id = true)
    private int studentId = 0; // 学生ID

    @DatabaseField
    private int classId = 0; // 班级ID

    @DatabaseField
    private String studentName = ""; // 学生姓名

    @DatabaseField
    private String studentImg = ""; // 学生图片

    @DatabaseField
    private String studentCode = "";

    @DatabaseField
    private String classInfo = "";// 班级信息

    @DatabaseField
    private int schoolId = 0; // 学校ID

    @DatabaseField
    private String schoolInf = "";// 学校信息

    @DatabaseField
    private String alias = ""; // 别名

    @DatabaseField
    private String tag = ""; // 备注

    @DatabaseField
    private String relationship = ""; // 我的家庭关系

    @DatabaseField
    private String memberSchool = ""; // 加入的学校

    /**
     * Owner of the row; StudentDao deletes and queries students by this column, and it stays 0
     * until setParentId is called, since updateInfo does not set it.
     */
    @DatabaseField
    private int parentId = 0;

    /**
     * Overall unread dot, recomputed by resetMsgNoti from home, hxMsg, address and me; updateInfo
     * and updateOtherMsgInfo may also write it directly from the "1" flag in a ChildBean.
     */
    @DatabaseField
    private boolean msgNoti; // 信息通知

    @DatabaseField
    private boolean course;    //课程点名

    @DatabaseField
    private boolean exam;    //考试测试

    @DatabaseField
    private boolean kaoqin;    //考勤提醒

    // 消费记录通知
    @DatabaseField
    private boolean consume;

    // 当前余额 balance
    @DatabaseField
    private double balance;

    // 余额时间 balance_time
    @DatabaseField
    private Date balanceTime;

    /**
     * homework, noti and hxMsg are counters: any value above zero counts as pending when
     * resetMsgNoti runs, and zero or negative counts as none.
     */
    @DatabaseField
    private int homework; // 家庭作业

    @DatabaseField
    private int noti; // 学校通知

    @DatabaseField
    private int hxMsg; // 环信消息

    /**
     * Summary flag for the home section; resetMsgNoti can raise it but never lowers it.
     */
    @DatabaseField
    private boolean home;

    @DatabaseField
    private boolean me; // 我的

    @DatabaseField
    private boolean address; // 通讯录


    public StudentBean() {

    }

    public StudentBean(int student_id) {
        this.studentId = student_id;
    }

    /**
     * Builds a row straight from a ChildBean, with the same parsing rules as updateInfo.
     */
    public StudentBean(ChildBean info) {
        updateInfo(info);
    }

    /**
     * Refreshes the identity fields from a ChildBean and leaves the indicator fields alone, except
     * msgNoti when the ChildBean supplies one.
     */
    public void updateInfo(ChildBean info) {

        // Both ids arrive as strings; a null or non-numeric value such as "12a" becomes 0, and
        // setStudentId here changes the primary key of this bean.
        setClassId(info.classId);
        setStudentId(info.studentId);
        this.studentName = info.studentName;

        // A null image keeps the one already stored, unlike updateOtherMsgInfo, which copies null
        // through.
        if (info.studentImg != null) {
            this.studentImg = info.studentImg;
        }

        this.classInfo = info.className;

        // An empty school id skips the update, and an unparsable one leaves schoolId as it was.
        if (!StringUtil.isEmpty(info.schoolId)) {
            setSchoolId(info.schoolId);
        }

        // Null keeps the current flag; "1" sets it and any other string clears it, without running
        // resetMsgNoti.
        if (info.msgNoti != null) {
            this.msgNoti = "1".equals(info.msgNoti);
        }


    }

    //统一管理家长消息圆点图标
    private void resetMsgNoti() {

        // Example: homework 2 with everything else clear raises home, so msgNoti becomes true;
        // because home is never lowered here, a later setHomework(0) still leaves msgNoti true
        // until setHome(false) runs with all six sources clear.
        if (homework > 0 ||
                noti > 0 ||
                course ||
                exam ||
                kaoqin ||
                consume) {
            home = true;
        }


        // The dot is recomputed in full each time from home, the chat count and the address and me
        // flags, so unlike home it can drop back to false.
        if (home || hxMsg >0 || address || me) {
            msgNoti = true;
        } else {
            msgNoti = false;
        }

    }


    public boolean isCourse() {
        return course;
    }

    public void setCourse(boolean course) {
        this.course = course;
        // Each indicator setter stores its value first and then recomputes home and msgNoti, so
        // the derived flags always see the new value.
        resetMsgNoti();
    }

    public boolean isExam() {
        return exam;
    }

    public void setExam(boolean exam) {
        this.exam = exam;
        resetMsgNoti();
    }

    public boolean isKaoqin() {
        return kaoqin;
    }

    public void setKaoqin(boolean kaoqin) {
        this.kaoqin = kaoqin;
        resetMsgNoti();
    }

    public boolean isConsume() {
        return consume;
    }

    public void setConsume(boolean consume) {
        this.consume = consume;
        resetMsgNoti();
    }

    public boolean isMsgNoti() {
        return msgNoti;
    }

    /**
     * Writes msgNoti without recomputing it; the next indicator setter replaces this value.
     */
    public void setMsgNoti(boolean msgNoti) {
        this.msgNoti = msgNoti;
    }

    public int getHxMsg() {
        return hxMsg;
    }

    public void setHxMsg(int hxMsg) {
        this.hxMsg = hxMsg;
        resetMsgNoti();
    }

    public boolean isHome() {
        return home;
    }

    public void setHome(boolean home) {
        this.home = home;
        resetMsgNoti();

    }

    public boolean isAddress() {
        return address;
    }

    public void setAddress(boolean address) {
        this.address = address;
        resetMsgNoti();
    }

    public boolean isMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
        resetMsgNoti();
    }

    public int getHomework() {
        return homework;
    }

    public void setHomework(int homework) {
        this.homework = homework;
        resetMsgNoti();
    }

    public int getNoti() {
        return noti;
    }

    public void setNoti(int noti) {
        this.noti = noti;
        resetMsgNoti();
    }


    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null too, so null, "" and "abc" all reset
     * the id to 0.
     */
    public void setStudentId(String student_id) {
        try {
            this.studentId = Integer.parseInt(student_id);
        } catch (NumberFormatException e) {
            this.studentId = 0;
        }

    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setClassId(String class_id) {
        try {
            this.classId = Integer.parseInt(class_id);
        } catch (NumberFormatException e) {
            this.classId = 0;
        }
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentImg() {
        return studentImg;
    }

    public void setStudentImg(String studentImg) {
        this.studentImg = studentImg;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(String classInfo) {
        this.classInfo = classInfo;
    }

    public String getSchoolInf() {
        return schoolInf;
    }

    public void setSchoolInf(String schoolInf) {
        this.schoolInf = schoolInf;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getMemberSchool() {
        return memberSchool;
    }

    public void setMemberSchool(String memberSchool) {
        this.memberSchool = memberSchool;
    }


    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Null returns early and an unparsable string is ignored, so in both cases the previous
     * schoolId survives, unlike the student and class id setters, which fall back to 0.
     */
    public void setSchoolId(String school_id) {
        if (school_id == null) {
            return;
        }

        try {
            this.schoolId = Integer.parseInt(school_id);
        } catch (NumberFormatException e) {

        }
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }


    /**
     * Copies name, image and the "1" flag unconditionally: a null image is stored as null, and a
     * null flag clears msgNoti; home and the counters are not touched.
     */
    public void updateOtherMsgInfo(ChildBean info) {
        this.studentName = info.studentName;
        this.studentImg = info.studentImg;
        this.msgNoti = "1".equals(info.msgNoti);
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public Date getBalanceTime() {
        return balanceTime;
    }

    public void setBalanceTime(Date balanceTime) {
        this.balanceTime = balanceTime;
    }
}
