/*
 * Carries one invited student and a list of hand-raise entries for a live room. Both nested types
 * repeat the same four fields, but the identifier types differ: StudentBean keeps accid as a
 * String and RaiseHandListBean keeps it as an int. Either top-level field may be null when it is
 * not set.
 */
package com.netease.nim.uikit.chatroom.module;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, as are the nested StudentBean and RaiseHandListBean classes, so an instance with
 * student or raiseHandList set can be serialized.
 */
public class InviteAttachBean  implements Serializable {


    /**
     * raiseHandList : [{"accid":...,"nickname":...,"headIcon":...,"status":...}]
     * student : {"accid":...,"nickname":...,"headIcon":...,"status":...}
     */

    public StudentBean student;
    /**
     * Null until set. An empty list and a null list are different states that callers must both
     * handle.
     */
    public List<RaiseHandListBean> raiseHandList;

    public List<RaiseHandListBean> getRaiseHandList() {
        return raiseHandList;
    }

    public void setRaiseHandList(List<RaiseHandListBean> raiseHandList) {
        this.raiseHandList = raiseHandList;
    }

    public StudentBean getStudent() {
        return student;
    }

    public void setStudent(StudentBean student) {
        this.student = student;
    }

    /**
     * The single student the invitation refers to. accid is text here, so compare it with equals
     * and not ==.
     */
    public static class StudentBean implements Serializable {
        /**
         * accid
         * nickname
         * headIcon
         * status
         */

        public String accid;
        public String nickname;
        public String headIcon;
        /**
         * Unset status reads as 0; no constants in this class give the numbers a meaning.
         */
        public int status;

        public String getAccid() {
            return accid;
        }

        /**
         * Stores the reference without trimming or validation; null is accepted.
         */
        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public void setHeadIcon(String headIcon) {
            this.headIcon = headIcon;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * One hand-raise entry. Its accid is an int, so matching it against StudentBean.accid needs a
     * conversion, for example String.valueOf(entry.accid).equals(student.accid).
     */
    public static class RaiseHandListBean  implements Serializable {
        /**
         * accid
         * nickname
         * headIcon
         * status
         */

        public int accid;
        public String nickname;
        public String headIcon;
        /**
         * Same meaning-free int as StudentBean.status; unset reads as 0.
         */
        public int status;

        public int getAccid() {
            return accid;
        }

        public void setAccid(int accid) {
            this.accid = accid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public void setHeadIcon(String headIcon) {
            this.headIcon = headIcon;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
