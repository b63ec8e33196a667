/*
 * Supplies a do-nothing IBuryService. The factory creates one DefaultBuryService on the first
 * get() call and returns that same instance on later calls. Every query on it returns an empty
 * string, null or false, and every tracking, visitor and listener call has no effect, so callers
 * get placeholder values instead of SDK data.
 */
package com.growingio.android.sdk.gtouch.adapter.bury.base;

import android.app.Activity;

import org.json.JSONObject;

/**
 * 默认采用空实现
 */
public class DefaultFactory implements IBuryFactory {

    /**
     * Cached service instance; it stays null until the first get() call.
     */
    private IBuryService mService;

    @Override
    public IBuryService get() {
        // Check-then-create, so later calls reuse the first instance instead of building a new
        // one.
        if (mService == null) {
            mService = new DefaultBuryService();
        }
        return mService;
    }

    /**
     * Stateless implementation: nothing is stored, so each call's result depends only on which
     * method is called.
     */
    static class DefaultBuryService implements IBuryService {

        @Override
        public String getProjectId() {
            return "";
        }

        @Override
        public String getGrowingScheme() {
            return "";
        }

        @Override
        public String getDeviceId() {
            return "";
        }

        @Override
        public String getAppUserId() {
            return "";
        }

        @Override
        public String getGioId() {
            return "";
        }

        @Override
        public void track(String eventKey) {
            // 默认空实现
        }

        @Override
        public void trackImmediately(String eventKey, JSONObject jsonObject, Callback callback) {
            // 默认空实现
        }

        @Override
        public void track(String eventKey, JSONObject jsonObject) {
            // 默认空实现
        }

        @Override
        public void setVisitor(JSONObject jsonObject) {
            // 默认空实现
        }

        @Override
        public void setVisitorImmediately(JSONObject jsonObject, Callback callback) {
            // 默认空实现
        }

        @Override
        public JSONObject getVisitorVariable() {
            // Returns null rather than an empty JSONObject, so callers must check for null before
            // reading variables.
            return null;
        }

        @Override
        public JSONObject getLoginUserVariable() {
            return null;
        }

        @Override
        public boolean isRunning() {
            // Reporting false tells callers that no tracking SDK is active behind this service.
            return false;
        }

        @Override
        public boolean isSupportGTouch(String feature) {
            // Returns false for every feature string, including null, without any version check.
            return false;
        }

        @Override
        public Activity getForegroundActivity() {
            return null;
        }

        @Override
        public String getSPN() {
            return "";
        }

        @Override
        public boolean isSupportMonitor() {
            return false;
        }

        @Override
        public void addConfigChangeListener(ConfigChangeListener configChangeListener) {
            // 默认空实现
        }

        @Override
        public void removeConfigChangeListener(ConfigChangeListener configChangeListener) {
            // 默认空实现
        }

        @Override
        public void addEventCreatedListener(EventCreatedListener eventCreatedListener) {
            // 默认空实现
        }

        @Override
        public void removeEventCreatedListener(EventCreatedListener eventCreatedListener) {
            // 默认空实现
        }
    }

}
