/*
 * Holds a nested reply: a code and message, one DataBean with a list of records, each record a
 * titleName with its list of articles, and each article a student's composition with text, remark,
 * submit time and praise, comment and star counts. Reaching an article takes
 * getData().getRecords().get(i).getArticles().get(j), and every level may be null until set. All
 * four classes are Serializable.
 */
package net.obbelor.boedutea.bean;

import java.io.Serializable;
import java.util.List;

public class CompositionConnectionsBean implements Serializable {
    private String code;
    private String msg;
    /**
     * A single object, not a list; the records list sits one level down.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null until set; getRecords returns this same list, so edits to it or its entries show
         * through the reply.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * Groups articles under one title; the same title text may appear in several records,
         * since nothing here makes titleName unique.
         */
        public static class RecordsBean implements Serializable {
            private String titleName;
            private List<ArticlesBean> articles;

            public String getTitleName() {
                return titleName;
            }

            public void setTitleName(String titleName) {
                this.titleName = titleName;
            }

            public List<ArticlesBean> getArticles() {
                return articles;
            }

            public void setArticles(List<ArticlesBean> articles) {
                this.articles = articles;
            }

            /**
             * Each article carries its own grade and class names as text, so nothing here stops
             * one record from mixing articles of different classes.
             */
            public static class ArticlesBean implements Serializable {
                /**
                 * The only id-like field on an article; nothing here checks that it is set or
                 * unique.
                 */
                private String resultUuid;
                private String articleTitle;
                private String studentName;
                private String gradeName;
                private String className;
                private String content;
                private String remark;
                /**
                 * Time kept as a String; nothing here parses it or checks its format.
                 */
                private String submitTime;
                /**
                 * commentCount is a String while praiseCount and starCount are ints, so adding to
                 * it needs parsing, e.g. Integer.parseInt("3") + 1 gives 4, and non-numeric text
                 * throws NumberFormatException.
                 */
                private String commentCount;
                /**
                 * An int rather than a boolean; this class defines no values for it beyond the
                 * default 0.
                 */
                private int isPraised;
                private int praiseCount;
                private int starCount;
                /**
                 * compositionName and articleTitle are separate fields, and nothing here keeps
                 * them alike.
                 */
                private String compositionName;
                /**
                 * Primitive boolean, false until set; its getter is isSubmited.
                 */
                private boolean submited;

                public String getResultUuid() {
                    return resultUuid;
                }

                public void setResultUuid(String resultUuid) {
                    this.resultUuid = resultUuid;
                }

                public String getArticleTitle() {
                    return articleTitle;
                }

                public void setArticleTitle(String articleTitle) {
                    this.articleTitle = articleTitle;
                }

                public String getStudentName() {
                    return studentName;
                }

                public void setStudentName(String studentName) {
                    this.studentName = studentName;
                }

                public String getGradeName() {
                    return gradeName;
                }

                public void setGradeName(String gradeName) {
                    this.gradeName = gradeName;
                }

                public String getClassName() {
                    return className;
                }

                public void setClassName(String className) {
                    this.className = className;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getSubmitTime() {
                    return submitTime;
                }

                public void setSubmitTime(String submitTime) {
                    this.submitTime = submitTime;
                }

                public String getCommentCount() {
                    return commentCount;
                }

                public void setCommentCount(String commentCount) {
                    this.commentCount = commentCount;
                }

                public int getIsPraised() {
                    return isPraised;
                }

                /**
                 * Setting isPraised leaves praiseCount unchanged; the two move only through
                 * separate setter calls.
                 */
                public void setIsPraised(int isPraised) {
                    this.isPraised = isPraised;
                }

                public int getPraiseCount() {
                    return praiseCount;
                }

                public void setPraiseCount(int praiseCount) {
                    this.praiseCount = praiseCount;
                }

                public int getStarCount() {
                    return starCount;
                }

                public void setStarCount(int starCount) {
                    this.starCount = starCount;
                }

                public String getCompositionName() {
                    return compositionName;
                }

                public void setCompositionName(String compositionName) {
                    this.compositionName = compositionName;
                }

                public boolean isSubmited() {
                    return submited;
                }

                public void setSubmited(boolean submited) {
                    this.submited = submited;
                }
            }
        }
    }
}
