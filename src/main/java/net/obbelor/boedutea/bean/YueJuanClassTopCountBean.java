/*
 * Holds an int state and a list of per-class entries, each pairing class info (className,
 * subjectTypeID) with a list of score ranges, each a rangeLabel and a rangeNum.
 */
package net.obbelor.boedutea.bean;

import java.util.List;

public class YueJuanClassTopCountBean {
    private int state;
    private List<ResultBean> result;

    public static class ResultBean {
        /**
         * classInfo is a single nested object, not a list, and is null when never set.
         */
        private ClassInfoBean classInfo;
        private List<FractionIntervalListBean> fractionIntervalList;

        public static class ClassInfoBean {
            private String className;
            private String subjectTypeID;

            public String getClassName() {
                return className;
            }

            public String getSubjectTypeID() {
                return subjectTypeID;
            }
        }

        public static class FractionIntervalListBean {
            private String rangeLabel;
            /**
             * rangeNum is a string, so counts must be parsed before being totalled or charted.
             */
            private String rangeNum;

            public String getRangeLabel() {
                return rangeLabel;
            }

            public String getRangeNum() {
                return rangeNum;
            }
        }

        public ClassInfoBean getClassInfo() {
            return classInfo;
        }

        public List<FractionIntervalListBean> getFractionIntervalList() {
            return fractionIntervalList;
        }
    }

    public int getState() {
        return state;
    }

    public List<ResultBean> getResult() {
        return result;
    }
}
