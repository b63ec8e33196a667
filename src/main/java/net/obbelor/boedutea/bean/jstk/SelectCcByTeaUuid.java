/*
 * Holds, under a status and message, a result with two parts: copyMan, one person with an id, name
 * and officiateText, and list, that person's timetable rows. Each row ties a node, its time and a
 * weekday to a class, its grade id and a course. All fields are plain strings with getters and
 * setters. Nothing orders the rows or checks the weekday or time format, so code that lays them
 * out in a grid must sort and parse them itself.
 */
package net.obbelor.boedutea.bean.jstk;

import java.io.Serializable;
import java.util.List;

public class SelectCcByTeaUuid implements Serializable {
    private String status;
    private String message;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * copyMan and list sit side by side with no link between them in the class; either reads null
     * if it was never set, so callers should check both before use.
     */
    public static class ResultBean implements Serializable {
        private CopyManBean copyMan;
        private List<ListBean> list;

        public CopyManBean getCopyMan() {
            return copyMan;
        }

        public void setCopyMan(CopyManBean copyMan) {
            this.copyMan = copyMan;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class CopyManBean implements Serializable {
            private String uuid;
            private String name;
            private String officiateText;

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOfficiateText() {
                return officiateText;
            }

            public void setOfficiateText(String officiateText) {
                this.officiateText = officiateText;
            }
        }

        /**
         * One lesson slot. node, nodeTime and weekDay are Strings, not numbers, so comparing them
         * as text puts "10" before "9"; convert them before sorting.
         */
        public static class ListBean implements Serializable {
            private String node;
            private String nodeTime;
            private String weekDay;
            private String classUuid;
            private String className;
            /**
             * The row holds the grade's id but not its name, while the class appears with both.
             */
            private String gradeUuid;
            private String courseName;

            public String getNode() {
                return node;
            }

            public void setNode(String node) {
                this.node = node;
            }

            public String getNodeTime() {
                return nodeTime;
            }

            public void setNodeTime(String nodeTime) {
                this.nodeTime = nodeTime;
            }

            public String getWeekDay() {
                return weekDay;
            }

            public void setWeekDay(String weekDay) {
                this.weekDay = weekDay;
            }

            public String getClassUuid() {
                return classUuid;
            }

            public void setClassUuid(String classUuid) {
                this.classUuid = classUuid;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getGradeUuid() {
                return gradeUuid;
            }

            public void setGradeUuid(String gradeUuid) {
                this.gradeUuid = gradeUuid;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }
        }
    }
}
