/*
 * Models a status and message answer whose result nests one MyRepairList record together with a
 * list of photo entries. Reading goes through getResult, then getReportRecordVO or getPhotoList,
 * then getPhoto on each entry. Any level can be null, because every field is a plain settable
 * field with no default.
 */
package net.obbelor.boedutea.repair;

import java.io.Serializable;
import java.util.List;

public class RefreshRepairModel implements Serializable {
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
     * Pairs the record with its photos. It is static and Serializable like the outer class, so the
     * whole tree can be serialized together.
     */
    public static class ResultBean implements Serializable {
        private MyRepairList reportRecordVO;
        private List<PhoneList> photoList;

        public MyRepairList getReportRecordVO() {
            return reportRecordVO;
        }

        public void setReportRecordVO(MyRepairList reportRecordVO) {
            this.reportRecordVO = reportRecordVO;
        }

        public List<PhoneList> getPhotoList() {
            return photoList;
        }

        public void setPhotoList(List<PhoneList> photoList) {
            this.photoList = photoList;
        }

        /**
         * Holds one photo as a single text value; an entry whose value was never set returns null
         * from getPhoto.
         */
        public static class PhoneList implements Serializable {
            private String photo;

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }
        }
    }
}
