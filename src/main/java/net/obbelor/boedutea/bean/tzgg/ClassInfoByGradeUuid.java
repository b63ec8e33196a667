/*
 * Holds a code, a message and a list of classes, each a uuid and a class name.
 */
package net.obbelor.boedutea.bean.tzgg;

import java.util.List;

/**
 * Reply of api/orgInfoCommon/getClassInfoByGradeUuid: the classes of one grade. code "0" is
 * success.
 */
public class ClassInfoByGradeUuid {

    private String code;
    private String msg;
    /**
     * Reuses the class type nested in GradeInfoByOrgUuid, so this list can be passed straight to a
     * grade's setClassList without conversion.
     */
    private List<GradeInfoByOrgUuid.DataBean.ClassDataBean> data;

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

    public List<GradeInfoByOrgUuid.DataBean.ClassDataBean> getData() {
        return data;
    }

    public void setData(List<GradeInfoByOrgUuid.DataBean.ClassDataBean> data) {
        this.data = data;
    }
}
