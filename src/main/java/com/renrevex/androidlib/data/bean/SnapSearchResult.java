package com.renrevex.androidlib.data.bean;

/** The search server's answer: its body and whether it is an HTML page or JSON. */
public class SnapSearchResult {
    /**
     * These start as "" so that a failed request yields empty text, not null.
     */
    private String result = "";
    private String contentType = "";

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType == null ? "" : contentType;
    }

    public boolean isHTML() {
        // Substring match: "text/html; charset=utf-8" counts as HTML. The match is case-sensitive.
        return contentType.contains("html");
    }

    public boolean isJSON() {
        return contentType.contains("json");
    }
}
