/*
 * Schedules, receives and cancels a one-time exact alarm that posts a reminder notification five
 * minutes before a programme session begins. setAlarm builds the session start from its date and
 * time-slot text. If that start is still ahead, it registers a broadcast PendingIntent aimed back
 * at this same receiver, carrying an id, a subject and a description. When the alarm fires,
 * onReceive turns those extras into a notification that opens the itinerary screen. The programme
 * detail id is the shared key: it is the alarm's request code, the tap PendingIntent's request
 * code and the notification id, and cancelAlarm must be given that same value.
 */
package com.telronia.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.telronia.R;
import com.telronia.pojo.SciProgramme;
import com.telronia.ui.activity.MyItineraryActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ConfEventAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Both extras fall back to an empty string when absent, so a broadcast without them still
        // posts a notification, only with blank title and text.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "CONF_EVENT_CH_ID")
                .setSmallIcon(R.mipmap.ic_launcher_white)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(intent.getStringExtra("subject")!=null?intent.getStringExtra("subject"):"")
                .setContentText(intent.getStringExtra("description")!=null?intent.getStringExtra("description"):"");
        Intent itineraryIntent = new Intent(context, MyItineraryActivity.class);
        itineraryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The alarm's id as request code gives each session's notification its own tap
        // PendingIntent; a broadcast with no id falls back to 0, which all such broadcasts would
        // then share.
        PendingIntent contentIntent = PendingIntent.getActivity(context,intent.getIntExtra("id",0), itineraryIntent, PendingIntent.FLAG_ONE_SHOT);

        notificationBuilder.setContentIntent(contentIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = notificationBuilder.build();
        // The shown timestamp is the moment of delivery, not the session start.
        notification.when = System.currentTimeMillis();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // From Android O a notification is only shown on an existing channel whose id matches the
        // builder's; creating it on every delivery is harmless because creating an already
        // existing channel keeps its current settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = context.getString(R.string.app_name);
            String description = "Conf event alarm";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel("CONF_EVENT_CH_ID", name, importance);
            notificationChannel.setDescription(description);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // A notification posted under the id of one still visible replaces it instead of adding a
        // second.
        notificationManager.notify(intent.getIntExtra("id", 0), notification);
    }

    /**
     * Schedules the reminder for one session, and schedules nothing when the time slot is empty,
     * has no '-', or the start is not after now. Example: slot "09.30 - 10.15" yields start
     * "09:30", so the parsed text is the programme date followed by " 09:30:00.000", which must
     * fit yyyy-MM-dd HH:mm:ss.SSS; the trigger is then 09:25 on that date.
     */
    public void setAlarm(Context context, SciProgramme dto) {
        Calendar now = Calendar.getInstance();
        Calendar calendarStart = Calendar.getInstance();
        Calendar calendarTrigger = Calendar.getInstance();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String timeSlotStr = dto.getTimeSlot();
        if(!TextUtils.isEmpty(timeSlotStr) && timeSlotStr.contains("-")) {
            String[] timeSlotArray = timeSlotStr.split("-");
            // Only the text before the first '-' is used: dots become colons and spaces are
            // trimmed, so "09.30 " becomes "09:30".
            String startTime = timeSlotArray[0].replace(".", ":").trim();
            String finalDateStr = dto.getProgramDateTime() + " " + startTime + ":00.000";
            try {
                calendarStart.setTime(df.parse(finalDateStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (calendarStart.after(now)) {
                AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

                // Scheduling the same session again yields the same PendingIntent, because intent
                // matching ignores extras, so the one alarm is moved rather than a second one
                // added.
                int mId = dto.getProgramDetailId().intValue();
                Intent intent = new Intent(context, ConfEventAlarmReceiver.class);
                intent.putExtra("id", mId);
                intent.putExtra("subject", "Your session starts in 5 min...");
                intent.putExtra("description", dto.getTopic());

                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, mId, intent, PendingIntent.FLAG_ONE_SHOT);

                try {
                    // Fire five minutes before the session starts
                    calendarTrigger.setTime(df.parse(finalDateStr));
                    // A session starting less than five minutes from now gets a trigger time
                    // already past, and AlarmManager delivers such an alarm at once.
                    calendarTrigger.add(Calendar.MINUTE, -5);
                    // RTC_WAKEUP counts in wall-clock time and wakes the device, so the reminder
                    // also arrives while the device sleeps.
                    am.setExact(AlarmManager.RTC_WAKEUP, calendarTrigger.getTimeInMillis(), pendingIntent);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Cancels the reminder whose request code is cal_id, the programme detail id used by setAlarm.
     * The Intent needs no extras, since PendingIntent matching compares component and request code
     * but not extras.
     */
    public void cancelAlarm(Context context, int cal_id) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, cal_id,
                new Intent(context, ConfEventAlarmReceiver.class), PendingIntent.FLAG_ONE_SHOT);

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(pendingIntent);
    }
}
