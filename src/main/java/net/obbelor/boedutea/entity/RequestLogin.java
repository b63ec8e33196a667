/*
 * Holds the login request fields: login id, password, platform, device model, system version, role
 * type and client id. All of them are mutable strings that start null.
 */
package net.obbelor.boedutea.entity;

import java.io.Serializable;

public class RequestLogin implements Serializable {
    private static final long serialVersionUID = 1L;
    private String loginid;
    private String pwd;
    /**
     * Platform, device model and system version are free-form strings, and no allowed set of
     * values is checked here.
     */
    private String platform;
    private String deviceModel;
    private String systemVersion;
    /**
     * The role type is a string code, so its valid values are not enforced by this class.
     */
    private String roleType;
    /**
     * The client id is a plain string with no format check, and it stays null unless set before
     * the object is used.
     */
    private String clientId;

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
