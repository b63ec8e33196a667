/*
 * Carries a String code, an untyped message and one data object for a student. The data object
 * holds identity strings, counts, a maximum score, a list of coordinate-and-image string pairs and
 * a list of per-subject scores. The outer levels are read-only; only the per-subject entries have
 * setters, so they are the one part callers can change.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class STJCYueJuanData {
    private String code;
    /**
     * The message is declared as Object, so its runtime type depends on whatever filled it; check
     * it with instanceof before casting.
     */
    private Object message;
    private DataBean data;

    public static class DataBean {
        private String studentUUID;
        private String studentName;
        private String studentNumber;
        private int count;
        private int subjectNumber;
        private int maxScore;
        private List<ImageCoordinatesBean> imageCoordinates;
        private List<SubjectListBean> subjectList;

        public static class ImageCoordinatesBean {
            private String coordniate;
            private String imageData;

            public String getCoordniate() {
                return coordniate;
            }

            public String getImageData() {
                return imageData;
            }
        }

        public static class SubjectListBean {
            private int subjectNumber;
            /**
             * This maximum applies to one subject and is separate from the outer maxScore.
             */
            private int maxscore;
            /**
             * The score is a String while maxscore is an int, so comparing them needs parsing. A
             * null or non-numeric score must be checked first; for example, "7.5" parses with
             * Double.parseDouble but fails with Integer.parseInt.
             */
            private String stuScore;
            /**
             * Starts false for each entry; nothing here limits selection to one entry, so any
             * single-choice rule belongs to the caller.
             */
            private boolean selected;

            public int getSubjectNumber() {
                return subjectNumber;
            }

            public void setSubjectNumber(int subjectNumber) {
                this.subjectNumber = subjectNumber;
            }

            public int getMaxscore() {
                return maxscore;
            }

            public void setMaxscore(int maxscore) {
                this.maxscore = maxscore;
            }

            public String getStuScore() {
                return stuScore;
            }

            public void setStuScore(String stuScore) {
                this.stuScore = stuScore;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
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

        public int getCount() {
            return count;
        }

        public int getSubjectNumber() {
            return subjectNumber;
        }

        public int getMaxScore() {
            return maxScore;
        }

        public List<ImageCoordinatesBean> getImageCoordinates() {
            return imageCoordinates;
        }

        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }
    }

    public String getCode() {
        return code;
    }

    public Object getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }
}
