/*
 * Carries an asynchronous result from BaseAsynResult plus a list of PersonStuItem in data, which
 * stays null until setData stores a list.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * 个人之星实体类
 */
@SuppressWarnings("serial")
public class ResultFSDXPersonStu extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<PersonStuItem> data;

    public List<PersonStuItem> getData() {
        return data;
    }

    public void setData(List<PersonStuItem> data) {
        this.data = data;
    }
}
