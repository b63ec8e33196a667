/*
 * Holds a response with an int state, an error message and one result. The result groups a course
 * code with a list of per-question entries, and each entry may carry its own list of rectangle
 * records. Data only moves in through setters and out through getters; no method reads or changes
 * any other field, checks a value or builds a default. Nested collections are stored and returned
 * as the same references, so the code that fills the bean and the code that reads it share those
 * lists. No call order is required, but any field never set keeps the Java default: 0 for numbers
 * and null for strings and lists.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanClassWrongTopicBean {

    /**
     * Never checked or interpreted here; if never set it reads as 0, which a caller cannot tell
     * apart from an explicit 0.
     */
    private int state;
    private String errorMessage;
    /**
     * Stays null until setResult is called, so readers must check it before calling getCourseCode
     * or getClassWrongTopicInfo on it.
     */
    private ResultBean result;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created on its own without an outer instance, as in new
     * YueJuanClassWrongTopicBean.ResultBean().
     */
    public static class ResultBean {

        private String courseCode;
        private List<ClassWrongTopicInfoBean> classWrongTopicInfo;

        public String getCourseCode() {
            return courseCode;
        }

        public void setCourseCode(String courseCode) {
            this.courseCode = courseCode;
        }

        /**
         * The setter keeps the caller's list object and the getter hands back that same object, so
         * adding to or clearing the returned list changes this bean's content; a null passed in is
         * stored as given.
         */
        public List<ClassWrongTopicInfoBean> getClassWrongTopicInfo() {
            return classWrongTopicInfo;
        }

        public void setClassWrongTopicInfo(List<ClassWrongTopicInfoBean> classWrongTopicInfo) {
            this.classWrongTopicInfo = classWrongTopicInfo;
        }

        /**
         * One entry of the list above; it repeats classNumber and testCode as plain values and
         * holds no reference back to the ResultBean that contains it.
         */
        public static class ClassWrongTopicInfoBean {

            private String classNumber;
            /**
             * Together with minorQuestionID this pair labels the question; nothing here enforces
             * that pairs are unique within the list, so duplicate entries are kept as given.
             */
            private int majorQuestionID;
            private int minorQuestionID;
            private int questionType;
            /**
             * A plain int with no link to any list size; for example, setting 5 while urlList
             * holds two items stores both unchanged.
             */
            private int errorStudentCount;
            private String testCode;
            private String testName;
            /**
             * Each of these four lists is stored by reference with no copying or null replacement,
             * so an absent list stays null rather than becoming empty.
             */
            private List<String> objStandardAnswer;
            private List<String> standardAnswerImagePathList;
            private List<SubQuestionCoord> subQuestionCoordInfo;
            private List<String> urlList;

            public String getTestCode() {
                return testCode;
            }

            public void setTestCode(String testCode) {
                this.testCode = testCode;
            }

            public String getTestName() {
                return testName;
            }

            public void setTestName(String testName) {
                this.testName = testName;
            }

            public String getClassNumber() {
                return classNumber;
            }

            public void setClassNumber(String classNumber) {
                this.classNumber = classNumber;
            }

            public int getMajorQuestionID() {
                return majorQuestionID;
            }

            public void setMajorQuestionID(int majorQuestionID) {
                this.majorQuestionID = majorQuestionID;
            }

            public int getMinorQuestionID() {
                return minorQuestionID;
            }

            public void setMinorQuestionID(int minorQuestionID) {
                this.minorQuestionID = minorQuestionID;
            }

            public int getQuestionType() {
                return questionType;
            }

            public void setQuestionType(int questionType) {
                this.questionType = questionType;
            }

            public int getErrorStudentCount() {
                return errorStudentCount;
            }

            public void setErrorStudentCount(int errorStudentCount) {
                this.errorStudentCount = errorStudentCount;
            }

            public List<String> getObjStandardAnswer() {
                return objStandardAnswer;
            }

            public void setObjStandardAnswer(List<String> objStandardAnswer) {
                this.objStandardAnswer = objStandardAnswer;
            }

            public List<String> getStandardAnswerImagePathList() {
                return standardAnswerImagePathList;
            }

            public void setStandardAnswerImagePathList(List<String> standardAnswerImagePathList) {
                this.standardAnswerImagePathList = standardAnswerImagePathList;
            }

            public List<SubQuestionCoord> getSubQuestionCoordInfo() {
                return subQuestionCoordInfo;
            }

            public void setSubQuestionCoordInfo(List<SubQuestionCoord> subQuestionCoordInfo) {
                this.subQuestionCoordInfo = subQuestionCoordInfo;
            }

            public List<String> getUrlList() {
                return urlList;
            }

            public void setUrlList(List<String> urlList) {
                this.urlList = urlList;
            }

            /**
             * Declared without static, so each instance belongs to an enclosing
             * ClassWrongTopicInfoBean and must be created through one, as in info.new
             * SubQuestionCoord(); a bare new SubQuestionCoord() from a static context outside does
             * not compile.
             */
            public class SubQuestionCoord {

                private String testCode;
                /**
                 * The fields start with a capital letter while the accessors use the usual get/set
                 * form, so reflection by field name sees MajorQuestionID while bean introspection
                 * through getMajorQuestionID sees majorQuestionID.
                 */
                private int MajorQuestionID;
                private int MinorQuestionID;
                private int TestImageBlockID;
                /**
                 * The four edges are stored exactly as set, with no ordering check: setting
                 * CoordLeft to 0.8 and CoordRight to 0.2 keeps both values, so a width computed as
                 * right minus left would come out as -0.6.
                 */
                private double CoordLeft;
                private double CoordTop;
                private double CoordRight;
                private double CoordBottom;
                /**
                 * Independent of the edge values; it reads 0 if never set.
                 */
                private int pageNumber;

                public String getTestCode() {
                    return testCode;
                }

                public void setTestCode(String testCode) {
                    this.testCode = testCode;
                }

                public int getMajorQuestionID() {
                    return MajorQuestionID;
                }

                public void setMajorQuestionID(int MajorQuestionID) {
                    this.MajorQuestionID = MajorQuestionID;
                }

                public int getMinorQuestionID() {
                    return MinorQuestionID;
                }

                public void setMinorQuestionID(int MinorQuestionID) {
                    this.MinorQuestionID = MinorQuestionID;
                }

                public int getTestImageBlockID() {
                    return TestImageBlockID;
                }

                public void setTestImageBlockID(int TestImageBlockID) {
                    this.TestImageBlockID = TestImageBlockID;
                }

                public double getCoordLeft() {
                    return CoordLeft;
                }

                public void setCoordLeft(double CoordLeft) {
                    this.CoordLeft = CoordLeft;
                }

                public double getCoordTop() {
                    return CoordTop;
                }

                public void setCoordTop(double CoordTop) {
                    this.CoordTop = CoordTop;
                }

                public double getCoordRight() {
                    return CoordRight;
                }

                public void setCoordRight(double CoordRight) {
                    this.CoordRight = CoordRight;
                }

                public double getCoordBottom() {
                    return CoordBottom;
                }

                public void setCoordBottom(double CoordBottom) {
                    this.CoordBottom = CoordBottom;
                }

                public int getPageNumber() {
                    return pageNumber;
                }

                public void setPageNumber(int pageNumber) {
                    this.pageNumber = pageNumber;
                }
            }
        }
    }
}
