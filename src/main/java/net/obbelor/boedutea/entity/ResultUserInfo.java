/*
 * Extends BaseAsynResult with a List of User entries as its data. Callers should check for null or
 * an empty list before reading the first user.
 */
package net.obbelor.boedutea.entity;

import java.util.List;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.server.User;

/**
 * 登录返回的用户信息
 */
public class ResultUserInfo extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private List<User> data;

    public List<User> getData() {
        return data;
    }

    public void setData(List<User> data) {
        this.data = data;
    }
}
