// Stand-in for the third-party pgyer SDK: only the members this app calls.
package com.pgyersdk.javabean;

/**
 * A newer version: its release note and download address (JSON keys releaseNote and
 * downloadURL).
 */
public class AppBean {
    private String releaseNote;
    private String downloadURL;

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
