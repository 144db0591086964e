// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib), which no registry here serves: settings of the download notification.
package com.allenliu.versionchecklib.v2.builder;

/**
 * Accepts the notification settings; this stand-in posts no notification.
 */
public class NotificationBuilder {

    public static NotificationBuilder create() {
        return new NotificationBuilder();
    }

    public NotificationBuilder setRingtone(boolean ringtone) {
        return this;
    }

    public NotificationBuilder setIcon(int icon) {
        return this;
    }

    public NotificationBuilder setTicker(String ticker) {
        return this;
    }

    public NotificationBuilder setContentTitle(String contentTitle) {
        return this;
    }

    public NotificationBuilder setContentText(String contentText) {
        return this;
    }
}
