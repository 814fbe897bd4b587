// Stand-in for OpenInstall's OpenInstall used by this app: install-attribution statistics, which this
// build does not send anywhere; it only counts the registrations reported in this process.
package com.fm.openinstall;

public class OpenInstall {
    private static int registrations;

    public static synchronized void reportRegister() {
        registrations++;
    }

    public static synchronized int getReportedRegistrations() {
        return registrations;
    }
}
