/*
 * Robolectric tests of ConfEventAlarmReceiver, which schedules a session reminder from its date
 * and time slot and shows a notification when the alarm fires. One test fires the scheduled alarm
 * through the shadow alarm manager and idles the main looper so the receiver can post its
 * notification, then follows the notification's intent. The other test checks which sessions get
 * an alarm at all, and the alarm's type, time and exactness. It also checks that cancelAlarm with
 * the session id removes the alarm.
 */
package com.telronia.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.telronia.pojo.SciProgramme;
import com.telronia.ui.activity.MyItineraryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class ConfEventAlarmReceiverTest {

    private static final String TOPIC = "Heart Failure: The New Guidelines";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    /**
     * Builds a session with fixed id 102, which the receiver uses as the notification id and the
     * cancel key; dates are yyyy-MM-dd and slots use dots with a dash between start and end.
     */
    private static SciProgramme session(String date, String timeSlot) {
        SciProgramme session = new SciProgramme();
        session.setProgramDetailId(102L);
        session.setTopic(TOPIC);
        session.setProgramDateTime(date);
        session.setTimeSlot(timeSlot);
        return session;
    }

    @Test
    public void alarmShowsSessionNotificationThatOpensItinerary() throws Exception {
        // A date in 2099 keeps the session in the future, so an alarm is scheduled.
        new ConfEventAlarmReceiver().setAlarm(app, session("2099-05-31", "10.30 - 11.15"));

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Firing the alarm only delivers the broadcast; idling the main looper lets the receiver
        // run and post the notification.
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(102);
        assertEquals("Your session starts in 5 min...", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(TOPIC, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the content intent starts MyItineraryActivity on the application.
        notification.contentIntent.send();
        assertEquals(MyItineraryActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyFutureSlotsWithADashGetAnExactAlarmFiveMinutesBefore() throws Exception {
        ConfEventAlarmReceiver receiver = new ConfEventAlarmReceiver();
        receiver.setAlarm(app, session("2019-05-31", "10.30 - 11.15"));
        receiver.setAlarm(app, session("2099-05-31", "10.30"));
        // A past date and a slot without a dash both schedule nothing.
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        receiver.setAlarm(app, session("2099-05-31", "10.30 - 11.15"));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The 10.30 start less five minutes is 10:25, parsed in the default time zone as the
        // receiver's time is.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2099-05-31 10:25").getTime(), alarm.getTriggerAtMs());
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        // Cancelling by the same id 102 removes the alarm set above.
        receiver.cancelAlarm(app, 102);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
