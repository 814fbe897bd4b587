// Stand-in for the appupdate library's download listener: the ends of a download that this app handles.
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void done(File apk);

    void error(Exception e);
}
