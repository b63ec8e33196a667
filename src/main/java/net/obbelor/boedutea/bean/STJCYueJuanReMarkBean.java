/*
 * Holds a String code, an untyped message and a wrapper whose list holds scoring records. Each
 * record has ids, student details, a subject number, maximum and awarded scores, a creation time
 * and named coordinate entries. Reaching the records takes getData().getData(), and either level
 * may be null.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class STJCYueJuanReMarkBean {
    private String code;
    private Object message;
    private DataBeanX data;

    /**
     * The wrapper does not implement Serializable while its DataBean and ImageDatasBean do, so a
     * record can be serialized on its own but the wrapper cannot.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public static class DataBean implements java.io.Serializable {
            private String id;
            private String stjcId;
            private String studentUUID;
            private String studentName;
            private String studentNumber;
            private int subjectNumber;
            private int maxScore;
            /**
             * The score is a double checked against an int maxScore, so 4.5 out of 5 can be
             * represented. setScore is the only setter, making the score the one value callers can
             * change.
             */
            private double score;
            private String createTime;
            private List<ImageDatasBean> imageDatas;

            public static class ImageDatasBean implements java.io.Serializable {
                private String name;
                /**
                 * The coordinate is kept as an opaque String paired with a name; no parsing
                 * happens here.
                 */
                private String coordinate;

                public String getName() {
                    return name;
                }

                public String getCoordinate() {
                    return coordinate;
                }
            }

            public String getId() {
                return id;
            }

            public String getStjcId() {
                return stjcId;
            }

            public String getStudentUUID() {
                return studentUUID;
            }

            public String getStudentName() {
                return studentName;
            }

            public String getStudentNumber() {
                return studentNumber;
            }

            public int getSubjectNumber() {
                return subjectNumber;
            }

            public int getMaxScore() {
                return maxScore;
            }

            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public String getCreateTime() {
                return createTime;
            }

            public List<ImageDatasBean> getImageDatas() {
                return imageDatas;
            }
        }

        public List<DataBean> getData() {
            return data;
        }
    }

    public String getCode() {
        return code;
    }

    public Object getMessage() {
        return message;
    }

    public DataBeanX getData() {
        return data;
    }
}
