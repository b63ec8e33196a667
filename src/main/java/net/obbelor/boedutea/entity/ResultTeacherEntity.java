/*
 * Adds a list of EMUser to BaseAsynResult, where ResultHXUser holds only one; getData returns the
 * stored reference and is null until setData is called.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.function.easemob.entity.EMUser;

/**
 * 教师用户列表实体类
 */
@SuppressWarnings("serial")
public class ResultTeacherEntity extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<EMUser> data;

    public List<EMUser> getData() {
        return data;
    }

    public void setData(List<EMUser> data) {
        this.data = data;
    }
}
