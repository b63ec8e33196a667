/*
 * Serializable pair made of a ReportRecordVO and a list of photo entries whose element type is
 * nested in RefreshRepairModel.ResultBean. Both start null, and the setters replace them outright.
 */
package net.obbelor.boedutea.repair;

import java.io.Serializable;
import java.util.List;

public class RepairDetailModel implements Serializable {


    private static final long serialVersionUID = 1L;
    /**
     * setPhotoList stores the reference it is given, so later changes made through the caller's
     * list are visible here.
     */
    private List<RefreshRepairModel.ResultBean.PhoneList> photoList;
    private ReportRecordVO reportRecordVO;

    public ReportRecordVO getReportRecordVO() {
        return reportRecordVO;
    }

    public void setReportRecordVO(ReportRecordVO reportRecordVO) {
        this.reportRecordVO = reportRecordVO;
    }


    public List<RefreshRepairModel.ResultBean.PhoneList> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<RefreshRepairModel.ResultBean.PhoneList> photoList) {
        this.photoList = photoList;
    }
}
