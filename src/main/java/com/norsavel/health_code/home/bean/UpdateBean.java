/*
 * Holds one update entry with plain getters and setters and a toString for inspection.
 */
package com.norsavel.health_code.home.bean;

/**
 * The update file's entry: the newest version, whether it is forced ("1"), and where the APK is.
 */
public class UpdateBean {
    /**
     * versionCode and force are Strings, so any check on them compares text or parses it first.
     */
    private String versionCode;
    private String force;
    private String updateUrl;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getForce() {
        return force;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    @Override
    public String toString() {
        // Prints every field, null ones as the text null, which makes it usable for logging.
        return "UpdateBean{versionCode=" + versionCode + ", force=" + force + ", updateUrl=" + updateUrl + "}";
    }
}
