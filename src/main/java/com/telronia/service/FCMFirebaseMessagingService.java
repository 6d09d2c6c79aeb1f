/*
 * Receives Firebase Cloud Messaging pushes and registration-token updates. A push whose data has
 * no "url" key is posted at once as a plain notification; one with a "url" goes to an AsyncTask
 * that downloads the image on a background thread and then posts a big-picture notification on the
 * main thread. Both paths read the data keys "title", "body", "module", "NewsUrl" and "topic", and
 * use the same rules to pick the screen a tap opens. A new token is uploaded together with the
 * device id. The regToken field carries it to onCallComplete, which saves it in settings only
 * after the server answers with error code 0.
 */
package com.telronia.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.telronia.AOMCApplication;
import com.telronia.AppConfig;
import com.telronia.DatabaseHelper;
import com.telronia.R;
import com.telronia.pojo.Base;
import com.telronia.pojo.FCMData;
import com.telronia.ui.activity.FeedbackActivity;
import com.telronia.ui.activity.LoginActivity;
import com.telronia.ui.activity.MainActivity;
import com.telronia.ui.activity.MyAOMCActivity;
import com.telronia.ui.activity.NewsFeedActivity;
import com.telronia.ui.activity.NewsWebViewActivity;
import com.telronia.ui.activity.PlayVideoActivity;
import com.telronia.ui.activity.SciProgActivity;
import com.telronia.ui.activity.TopicFeedbackActivity;
import com.telronia.utils.NetworkConnection;
import com.telronia.ws.AsyncWebServiceAdapter;
import com.telronia.ws.WebService;
import com.telronia.ws.WsCallCompleteListener;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

public class FCMFirebaseMessagingService extends FirebaseMessagingService implements WsCallCompleteListener {

    public static final String TAG = "FCMMessagingService";
    /**
     * Opened at the start of each incoming message and closed again by releaseResources before
     * onMessageReceived returns.
     */
    private SQLiteDatabase db;
    /**
     * The token last sent to the server; onCallComplete persists this value once the upload
     * succeeds.
     */
    private String regToken;

    /**
     * Request id attached to the token upload so onCallComplete can tell its result apart from any
     * other call.
     */
    private static final int SEND_GCM_REG_ID = 111;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        db = new DatabaseHelper(this).getWritableDatabase();
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Without an image url a plain notification is shown, otherwise the image is loaded first
        if (remoteMessage.getData().get("url") == null) {
            sendNotification(remoteMessage);
        } else {
            String title = remoteMessage.getData().get("title");
            String body = remoteMessage.getData().get("body");
            String url = remoteMessage.getData().get("url");
            String navTo = remoteMessage.getData().get("module");
            String newsUrl = remoteMessage.getData().get("NewsUrl");
            String topic = remoteMessage.getData().get("topic");
            try {
                if (!TextUtils.isEmpty(url)) {
                    // The url may arrive percent-encoded; it is decoded here so the task only has
                    // to re-encode spaces. When decoding throws, the raw value is passed on
                    // unchanged.
                    url = URLDecoder.decode(url, "UTF-8");
                    Log.d("Decoded Url", url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Argument order must match the params indices read in doInBackground: title, body,
            // image url, news link, module, topic.
            new SendNotificationTask(getApplicationContext()).execute(title, body, url, newsUrl, navTo, topic);
        }

        // Closes the database opened at the top of this method; the image task never touches it.
        releaseResources();
    }

    /**
     * Called when the registration token is updated; sends a changed token to the server.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Only a first token, or one that differs from the stored one, is uploaded, so repeated
        // callbacks with an unchanged token cause no network call.
        if (isEmpty(getApp().getSettings().getFirebaseRegId()) ||
                (!getApp().getSettings().getFirebaseRegId().equals(token))) {
            // Kept so onCallComplete stores exactly the token whose upload it is answering.
            regToken = token;
            sendRegistrationIdToServer(token);
        }
    }

    public AOMCApplication getApp() {
        return ((AOMCApplication) getApplication());
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    public void sendNotification(RemoteMessage remoteMessage) {
        String title = remoteMessage.getData().get("title");
        String description = remoteMessage.getData().get("body");
        String navTo = remoteMessage.getData().get("module");
        String newsUrl = remoteMessage.getData().get("NewsUrl");
        String topic = remoteMessage.getData().get("topic");

        Intent notificationIntent;
        PendingIntent contentIntent;
        // Random ints serve as PendingIntent request code and notification id, so pushes neither
        // replace nor share each other's notifications.
        Random random = new Random();

        // The "module" value selects the screen to open: "0" main, "2" news, "3" programme,
        // "4"/"9"/"10" screens that need a login, and "11" the store page. Anything else, or no
        // "module" at all, opens main.
        if (navTo == null || navTo.equals("0")) {
            notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        } else if (navTo.equals("2")) {
            if (TextUtils.isEmpty(newsUrl)) {
                notificationIntent = new Intent(getApplicationContext(), NewsFeedActivity.class);
            } else if (newsUrl.contains(".avi")) {
                notificationIntent = new Intent(getApplicationContext(), PlayVideoActivity.class);
                notificationIntent.putExtra(AppConfig.Constants.PATH, newsUrl);
            } else {
                notificationIntent = new Intent(getApplicationContext(), NewsWebViewActivity.class);
                notificationIntent.putExtra("url_str", newsUrl);
            }
        } else if (navTo.equals("3")) {
            notificationIntent = new Intent(getApplicationContext(), SciProgActivity.class);
        } else if (navTo.equals("4")) {
            // The user counts as logged in when either the settings or the application object
            // holds a registration number; only when both are null does the tap lead to the login
            // screen.
            if (getApp().getSettings().getRegNo() == null && getApp().getRegNo() == null) {
                notificationIntent = new Intent(getApplicationContext(), LoginActivity.class);
            } else {
                notificationIntent = new Intent(getApplicationContext(), MyAOMCActivity.class);
            }
        } else if (navTo.equals("9")) {
            if (getApp().getSettings().getRegNo() == null && getApp().getRegNo() == null) {
                notificationIntent = new Intent(getApplicationContext(), LoginActivity.class);
            } else {
                notificationIntent = new Intent(getApplicationContext(), TopicFeedbackActivity.class);
                notificationIntent.putExtra("topic", topic);
            }
        } else if (navTo.equals("10")) {
            if (getApp().getSettings().getRegNo() == null && getApp().getRegNo() == null) {
                notificationIntent = new Intent(getApplicationContext(), LoginActivity.class);
            } else {
                notificationIntent = new Intent(getApplicationContext(), FeedbackActivity.class);
            }
        } else if (navTo.equals("11")) {
            notificationIntent = new Intent(Intent.ACTION_VIEW);
            notificationIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.telronia"));
            notificationIntent.setPackage("com.android.vending");
        } else {
            notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        }

        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The raw module value, null included, travels with the intent so the opened screen can
        // see which route was taken.
        notificationIntent.putExtra("module", navTo);
        // A distinct request code per push keeps an older notification's one-shot tap target from
        // being reused or replaced by a newer push.
        contentIntent = PendingIntent.getActivity(this, random.nextInt(),
                notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        NotificationManager notificationManager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "MODULE_NAV_CH_ID")
                .setContentTitle(title).setContentText(description).setColor(getResources().getColor(R.color.colorPrimary)).setSmallIcon(R.mipmap.ic_launcher_white)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        notificationBuilder.setContentIntent(contentIntent);
        // These defaults apply on versions before O; from O onward sound, vibration and lights
        // follow the channel settings.
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
                | Notification.DEFAULT_LIGHTS);
        notificationBuilder.setAutoCancel(true);

        // Creating the channel before notify is needed from O on; an existing channel with this id
        // is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getString(R.string.app_name);
            String description1 = "Module navigation";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel("MODULE_NAV_CH_ID", name, importance);
            notificationChannel.setDescription(description1);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(random.nextInt(), notificationBuilder.build());

        Log.d(TAG, "Custom notification sent");
    }

    /**
     * Result callback of the token upload. The error code is checked for null before comparing
     * with 0, since comparing a null boxed value with 0 unboxes it and throws. The token is stored
     * only when the id matches, the result and its error code are present, the code is 0 and
     * regToken is non-empty; otherwise the stored id stays unchanged and a later onNewToken with
     * the same token uploads again.
     */
    public void onCallComplete(Object result, int id) {
        if (id == SEND_GCM_REG_ID && result != null && ((Base) result).getErrorCode() != null && ((Base) result).getErrorCode() == 0 && !isEmpty(regToken)) {
            getApp().getSettings().setFirebaseRegId(regToken);
        }
    }

    /**
     * Downloads the push image off the main thread and posts the notification from onPostExecute.
     * The fields are filled in doInBackground and read in onPostExecute; AsyncTask makes values
     * written in the background step visible to the main-thread callback.
     */
    class SendNotificationTask extends AsyncTask<String, String, Bitmap> {
        Context context;
        /**
         * urlStr is the image address; urlToShow is the news link used for routing.
         */
        String title, body, urlStr, urlToShow, navTo, topic;

        public SendNotificationTask(Context mContext) {
            context = mContext;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            try {
                URL url;
                title = params[0];
                body = params[1];
                urlStr = params[2];
                urlToShow = params[3];
                navTo = params[4];
                topic = params[5];
                // Spaces become %20 so an address containing them can still be requested; no other
                // characters are encoded.
                urlStr = urlStr.trim();
                urlStr = urlStr.replaceAll(" ", "%20");
                url = new URL(urlStr);
                // The scheme prefix picks the connection type: an address beginning with "https"
                // is handled as an HttpsURLConnection, any other one as a plain HttpURLConnection.
                if (urlStr.startsWith("https")) {
                    HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    connection.disconnect();
                }
                else {
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    connection.disconnect();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            Random random = new Random();
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Intent notificationIntent;
            PendingIntent contentIntent;
            if (navTo == null || navTo.equals("0")) {
                notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
            } else if (navTo.equals("2")) {
                if (TextUtils.isEmpty(urlToShow)) {
                    notificationIntent = new Intent(getApplicationContext(), NewsFeedActivity.class);
                } else if (urlToShow.contains(".avi")) {
                    notificationIntent = new Intent(getApplicationContext(), PlayVideoActivity.class);
                    notificationIntent.putExtra(AppConfig.Constants.PATH, urlToShow);
                } else {
                    notificationIntent = new Intent(getApplicationContext(), NewsWebViewActivity.class);
                    notificationIntent.putExtra("url_str", urlToShow);
                }
            } else if (navTo.equals("3")) {
                notificationIntent = new Intent(getApplicationContext(), SciProgActivity.class);
            } else if (navTo.equals("4")) {
                if (getApp().getSettings().getRegNo() == null && getApp().getRegNo() == null) {
                    notificationIntent = new Intent(getApplicationContext(), LoginActivity.class);
                } else {
                    notificationIntent = new Intent(getApplicationContext(), MyAOMCActivity.class);
                }
            } else if (navTo.equals("9")) {
                if (getApp().getSettings().getRegNo() == null && getApp().getRegNo() == null) {
                    notificationIntent = new Intent(getApplicationContext(), LoginActivity.class);
                } else {
                    notificationIntent = new Intent(getApplicationContext(), TopicFeedbackActivity.class);
                    notificationIntent.putExtra("topic", topic);
                }
            } else if (navTo.equals("10")) {
                if (getApp().getSettings().getRegNo() == null && getApp().getRegNo() == null) {
                    notificationIntent = new Intent(getApplicationContext(), LoginActivity.class);
                } else {
                    notificationIntent = new Intent(getApplicationContext(), FeedbackActivity.class);
                }
            } else if (navTo.equals("11")) {
                notificationIntent = new Intent(Intent.ACTION_VIEW);
                notificationIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.telronia"));
                notificationIntent.setPackage("com.android.vending");
            } else {
                notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
            }

            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationIntent.putExtra("module", navTo);
            // A random request code keeps each image notification's one-shot tap target separate
            // from earlier ones.
            contentIntent = PendingIntent.getActivity(getApplicationContext(), random.nextInt(),
                    notificationIntent, PendingIntent.FLAG_ONE_SHOT);

            NotificationCompat.Builder mBuilder = new NotificationCompat.
                    Builder(context, "IMG_NOTIFICATION_CH_ID")
                    .setContentTitle(title)
                    .setContentText(body)
                    .setColor(getResources().getColor(R.color.colorPrimary))
                    .setSmallIcon(R.mipmap.ic_launcher_white)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setContentIntent(contentIntent)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(body));

            Notification notification = mBuilder.build();
            // Sound is added to whatever defaults the builder set, and auto-cancel removes the
            // notification once it is tapped.
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String name = getString(R.string.app_name);
                String description = "Image Notification";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel = new NotificationChannel("IMG_NOTIFICATION_CH_ID", name, importance);
                notificationChannel.setDescription(description);
                notificationChannel.setShowBadge(true);
                mNotifyMgr.createNotificationChannel(notificationChannel);
            }
            // A random id makes each image push a new notification instead of replacing an earlier
            // one.
            mNotifyMgr.notify(random.nextInt(), notification);
        }
    }

    /**
     * Uploads the token with the device id, the app's short name and the platform. It returns
     * without any message when no device id can be read, for example without phone-state
     * permission, and only shows a toast when the network is down. In both cases nothing is
     * stored, so the comparison in onNewToken still sees the old value.
     */
    private void sendRegistrationIdToServer(String token) {
        if (isEmpty(getMyImeiNO(this)))
            return;
        if(NetworkConnection.isNetworkAvailable(this)) {
            if (token!= null) {
                FCMData data = new FCMData();
                data.setImeiNo(getMyImeiNO(this));
                data.setAppName(getString(R.string.short_app_name));
                data.setFirebaseInstanceId(token);
                data.setPlatform("Android");
                WebService wsObj = new WebService(data, AppConfig.Params.ADD_DEVICE_TOKEN, Base.class, 1);
                wsObj.setDebug(true);
                AsyncWebServiceAdapter ws = new AsyncWebServiceAdapter();
                // The result arrives in onCallComplete under SEND_GCM_REG_ID, which stores the
                // token once the server accepts it.
                ws.getResponseObject(wsObj, this, SEND_GCM_REG_ID);
            }
        } else {
            shortToast(getString(R.string.network_unavailable_error_msg));
        }
    }

    /**
     * onNewToken can run on a thread without a Looper, so the toast is shown from the main thread.
     */
    protected void shortToast(final String msg) {
        // Posting to a Handler on the main Looper runs the toast on the UI thread whatever thread
        // calls this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FCMFirebaseMessagingService.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns null unless READ_PHONE_STATE has been granted; otherwise it returns whatever
     * TelephonyManager reports as the device id.
     */
    protected String getMyImeiNO(Context context) {
        String myimei= null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            myimei = tm.getDeviceId();
        }
        return myimei;
    }

    private void releaseResources() {
        // Checks both null and isOpen, so a message that failed before opening the database, or a
        // second call, does not close it twice.
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * Both null and "" count as empty.
     */
    protected boolean isEmpty(String str) {
        return (TextUtils.isEmpty(str));
    }
}
