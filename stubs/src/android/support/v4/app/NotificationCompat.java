// Stand-in for the Android support library's NotificationCompat: a Builder and BigPictureStyle
// that hand every call to the framework Notification.Builder and Notification.BigPictureStyle.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Hands each Builder and BigPictureStyle call straight to the framework classes, with none of the
 * support library's handling of older API levels.
 */
public class NotificationCompat {

    private NotificationCompat() {
    }

    /** Builds a framework Notification on the given channel. */
    public static class Builder {

        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            // This framework constructor needs API level 26; the support library's Builder also
            // works below it.
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setColor(int argb) {
            builder.setColor(argb);
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder setDefaults(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setStyle(Style style) {
            builder.setStyle(style == null ? null : style.frameworkStyle());
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }

    /** A notification style; the framework style it stands for does the work. */
    public abstract static class Style {

        abstract Notification.Style frameworkStyle();
    }

    /** A large picture shown when the notification is expanded. */
    public static class BigPictureStyle extends Style {

        private final Notification.BigPictureStyle style = new Notification.BigPictureStyle();

        public BigPictureStyle() {
        }

        public BigPictureStyle bigPicture(Bitmap picture) {
            style.bigPicture(picture);
            return this;
        }

        public BigPictureStyle setSummaryText(CharSequence text) {
            style.setSummaryText(text);
            return this;
        }

        @Override
        Notification.Style frameworkStyle() {
            return style;
        }
    }
}
