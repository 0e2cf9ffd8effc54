/*
 * Serializable holder of one child's data as strings, turned into a stored StudentBean by
 * StudentBean.updateInfo.
 */
package com.caldara.hcnetsdk.view;

import java.io.Serializable;

public class ChildBean implements Serializable {
    public String studentId;
    public String studentName;
    public String studentImg;
    public String className;
    public String classId;
    public boolean isHasMsg;
    public String schoolId;
    public String msgNoti;
}
