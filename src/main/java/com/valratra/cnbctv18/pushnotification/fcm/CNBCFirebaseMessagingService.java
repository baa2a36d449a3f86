/*
 * Turns FCM data messages into notifications and passes refreshed tokens to FCMRegistration.
 * onMessageReceived takes the "message" entry of the data map, which holds a JSON string.
 * getValuesFromRemoteMessage parses it into the instance fields and calls sendnotification.
 * sendnotification picks a target activity and gets the built notification from
 * setCustomViewNotificationWithSave. The random request code serves as notification id, pending
 * intent seed and channel id, so CHANNEL_ID must be set before the notification is built.
 */
package com.valratra.cnbctv18.pushnotification.fcm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valratra.cnbctv18.R;
import com.valratra.cnbctv18.activity.BaseActivity;
import com.valratra.cnbctv18.activity.CNBCMainActivity;
import com.valratra.cnbctv18.activity.NotificationHubActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns FCM data messages into notifications and passes new tokens to FCMRegistration. Parsed
 * values are instance fields; each message first sets them back to their defaults, so a key
 * missing from a message does not keep the value an earlier message set on this instance.
 */
public class CNBCFirebaseMessagingService extends FirebaseMessagingService {

	String title, category, creationDate, headline;
	private SharedPreferences sp;
	private Context context = null;
	String message=null;
	String share_url=null;
	String post_type = "news";
	String post_id=null;
	String rssURL = "";
	String new_rss_url = "";
	String image_big_url =null;
	String microSiteURL = "";
	private static final String TAG = "FirebaseMessg";
	/**
	 * Written by sendnotification from the request code and read by
	 * setCustomViewNotificationWithSave, so it only holds a meaningful value during a send.
	 */
	private String CHANNEL_ID = "";
	/**
	 * Cleared before each download, so an image from an earlier message is never shown again.
	 */
	protected Bitmap remote_picture;
	/**
	 * Created on the first token refresh and reused after that.
	 */
	private FCMRegistration mRegistration = null;

	// Notification id in 1..500; falls back to a time based id, then to a fixed one
	private int getRandomNumber() {
		int notificationId = 0;
		try {
			double number = Math.random();
			int maxRange = 500;
			// Math.random() is in [0,1), so 0.0 gives 1 and 0.999 gives (int)499.5 + 1 = 500.
			notificationId = (int) (number * maxRange) + 1;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				notificationId = (int) (System.currentTimeMillis() / 10000);
			} catch (Exception timeException) {
				timeException.printStackTrace();
				notificationId = 467;
			}
		}
		return notificationId;
	}


	/**
	 * Also stores context and sp, which sendnotification reads, so this must run before any send.
	 * An empty string returns at once. Malformed JSON throws before the field reset, so the fields
	 * keep their earlier values and nothing is posted.
	 */
	private void getValuesFromRemoteMessage(String strJsonObjectData)
	{
		context = getApplicationContext();
		if(context != null)
		{
			sp = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
			try {
				if(TextUtils.isEmpty(strJsonObjectData))
				{
					return;
				}

				JSONObject obj = new JSONObject(strJsonObjectData);

				// Every message starts from the defaults, so no value of an earlier one carries over.
				title = category = creationDate = headline = message = share_url = post_id = image_big_url = null;
				post_type = "news";
				rssURL = new_rss_url = microSiteURL = "";

				if(obj.has("articleid"))
					post_id = obj.getString("articleid");

				if(obj.has("Title"))
					title = obj.getString("Title");

				if(obj.has("RssUrl"))
				{
					rssURL = obj.getString("RssUrl");
				}
				if(obj.has("new_rss_url"))
				{
					new_rss_url=obj.getString("new_rss_url");
				}

				if(obj.has("CREATION_DATE2"))
				{
					creationDate = obj.getString("CREATION_DATE2");
				}
				if(obj.has("message")){
					message = obj.getString("message");
				}
				if(obj.has("article_headline")){
					headline = obj.getString("article_headline");
				}
				if(obj.has("image_big_URL")){
					image_big_url = obj.getString("image_big_URL");
				}

				if(obj.has("SharingUrl")){
					share_url = obj.getString("SharingUrl");
				}
				if(obj.has("post_type"))
					post_type = obj.getString("post_type");
				if(obj.has("category"))
					category = obj.getString("category");

				if(obj.has("web_url")){
					microSiteURL = obj.getString("web_url");
				}
				// When no feed URL is sent, it is built from the article id. For example,
				// articleid "123" with the default post_type "news" gives .../consumption/123/.
				// Without an id the feed URL stays empty, and sendnotification then routes to the
				// notification hub.
				if(TextUtils.isEmpty(new_rss_url))
				{
					if(post_id!=null && !TextUtils.isEmpty(post_id) && post_type!=null && !TextUtils.isEmpty(post_type))
					{
						new_rss_url = "http://www.newsapp.example/appapi/get_post/consumption/" + post_id + "/";
					}
					else
					{
						new_rss_url = "";
					}
				}
				// The literal text "null" counts as no message. ALLOW_NOTIFICATIONS defaults to
				// false, so nothing is shown until that preference has been stored as true.
				if(!TextUtils.isEmpty(message) && !message.equalsIgnoreCase("null"))
				{
					if(sp.getBoolean("ALLOW_NOTIFICATIONS", false)){

						sendnotification(message, post_type,  post_id, image_big_url, share_url, new_rss_url, microSiteURL);
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Wraps resultIntent, on top of the parent stack the caller added, in a one-shot pending
	 * intent. It uses requestCode squared plus one as its request code, so 7 gives 50. It then
	 * sets a collapsed and an expanded custom view. Any exception returns null, and
	 * sendnotification then posts nothing.
	 */
	@SuppressLint("NewApi")
	private Notification setCustomViewNotificationWithSave(String message, Context context, Intent resultIntent, TaskStackBuilder stackBuilder, int requestCode, String url, String postId, String postType, String feedUrl, String image_big_url) {
		Notification note = null;
		try {
			stackBuilder.addNextIntent(resultIntent);
			int generatedNotificationID = requestCode * requestCode +1;
			PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(generatedNotificationID, PendingIntent.FLAG_ONE_SHOT);
			RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification_layout);
			contentView.setTextViewText(R.id.text, message);
			contentView.setImageViewResource(R.id.image, R.drawable.app_logo_notification);

			RemoteViews LargeViewContentView = new RemoteViews(context.getPackageName(), R.layout.fp_custom_notification_layout);
			LargeViewContentView.setTextViewText(R.id.text, message);
			LargeViewContentView.setImageViewResource(R.id.image, R.drawable.app_logo_notification);

			// Both the empty string and the text "null" mean no big image, and the expanded layout
			// hides that view.
			if(image_big_url != null && !image_big_url.equalsIgnoreCase("") && !image_big_url.equalsIgnoreCase("null")){
				remote_picture = null;
				// The image is fetched and decoded on the calling thread before the notification
				// is built. A read error is printed and remote_picture stays null, and the view
				// then receives that null.
				try (InputStream imageStream = (InputStream)new URL(image_big_url).getContent()) {
					remote_picture = BitmapFactory.decodeStream(imageStream);

				} catch (IOException e) {
					e.printStackTrace();
				}
				LargeViewContentView.setViewVisibility(R.id.bigImage, View.VISIBLE);
				LargeViewContentView.setImageViewBitmap(R.id.bigImage, remote_picture);
			}
			else{
				LargeViewContentView.setViewVisibility(R.id.bigImage, View.GONE);
			}

			NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(context);
			notBuilder.setSmallIcon(R.drawable.app_logo_notification);
			notBuilder.setAutoCancel(true);
			notBuilder.setContentIntent(resultPendingIntent);
			notBuilder.setContentTitle(message);
			notBuilder.setDefaults(Notification.DEFAULT_SOUND);
			notBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
			// Relies on sendnotification having set CHANNEL_ID to this same request code.
			notBuilder.setChannelId(CHANNEL_ID);
			note = notBuilder.build();
			// The custom views are assigned to the built Notification directly, so they replace
			// whatever the builder set.
			note.contentView = contentView;
			note.bigContentView = LargeViewContentView;
			note.iconLevel = requestCode;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return note;
	}


	@Override
	public void onMessageReceived(RemoteMessage remoteMessage)
	{
		// With a null message, or no "message" key in the data map, nothing is parsed or shown.
		if (remoteMessage == null)
			return;
		if(remoteMessage != null)
		{
			if(remoteMessage.getData()!=null && remoteMessage.getData().get("message") !=null)
			{
				getValuesFromRemoteMessage(remoteMessage.getData().get("message"));
			}

		}



	}

	/**
	 * The new token is not passed on. FCMRegistration reads the cached token or asks Firebase for
	 * one itself. The registration URL is null if it was never stored.
	 */
	@Override
	public void onNewToken(String token) {
		super.onNewToken(token);
		if (mRegistration == null) {
			mRegistration = new FCMRegistration();
		}


		SharedPreferences preferences = getSharedPreferences("appdata", Context.MODE_PRIVATE);
		String url = preferences.getString("appRegisterationUrl", null);
		mRegistration.setRegistrationId(this, url);
	}

	/**
	 * Routes by the fields given. A non-empty microsite URL, other than "null", opens BaseActivity
	 * with that URL. An empty feed URL opens NotificationHubActivity. Otherwise, a matching post
	 * type opens CNBCMainActivity with the feed URL. If none of these match, note stays null and
	 * nothing is posted. Every route clears the existing task.
	 */
	public void sendnotification(String messageBody, String post_type, String post_id, String urlImage, String share_url, String new_rss_url, String microSiteUrl2)
	{
		Notification note = null;
		Intent resultIntent= null;
		int requestCode = 0;
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification_layout);
		contentView.setImageViewResource(R.id.image, R.drawable.app_logo_notification);
		contentView.setTextViewText(R.id.text, messageBody);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

		requestCode = getRandomNumber();

		// A request code of 42 gives channel "42" and notification id 42.
		CHANNEL_ID = "" + requestCode;
		if(!TextUtils.isEmpty(microSiteUrl2) && !microSiteUrl2.equalsIgnoreCase("null"))
		{
			resultIntent = new Intent(context, BaseActivity.class);
			resultIntent.putExtra("comingFromNotification", true);
			resultIntent.putExtra("weburl", microSiteUrl2);
			stackBuilder.addParentStack(BaseActivity.class);
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			note = setCustomViewNotificationWithSave(messageBody, context, resultIntent, stackBuilder, requestCode, share_url, post_id, post_type, new_rss_url, urlImage);
		}
		else if(TextUtils.isEmpty(new_rss_url))
		{
			resultIntent = new Intent(context, NotificationHubActivity.class);
			resultIntent.putExtra("comingFromNotification", true);
			stackBuilder.addParentStack(NotificationHubActivity.class);
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			note = setCustomViewNotificationWithSave(messageBody, context, resultIntent, stackBuilder, requestCode, share_url, post_id, post_type, new_rss_url, urlImage);
		}
		else if((post_type != null && post_type.toLowerCase().startsWith("photo") || post_type.equalsIgnoreCase("photogallery")) || post_type.toLowerCase().startsWith("video") || post_type.toLowerCase().startsWith("news") || post_type.equalsIgnoreCase("news")|| post_type.equalsIgnoreCase("story"))
		{
			if(post_type !=null && post_id !=null && title != null && !title.isEmpty())
			{

			}
			// The article list holds only the feed URL, and SELECTED_POSITION 0 points at it.
			ArrayList<String> listArticles = new ArrayList<>();
			listArticles.add(new_rss_url);
			resultIntent = new Intent(context, CNBCMainActivity.class);
			resultIntent.putExtra("rssurl", new_rss_url);
			resultIntent.putExtra("comingFromNotification", true);
			resultIntent.putExtra("VIEWTYPE", post_type);
			resultIntent.putExtra("SELECTED_POSITION", 0);
			resultIntent.putStringArrayListExtra("ARTICLE_LIST", listArticles);

			stackBuilder.addParentStack(CNBCMainActivity.class);
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			note = setCustomViewNotificationWithSave(messageBody, context, resultIntent, stackBuilder, requestCode, share_url, post_id, post_type, new_rss_url, urlImage);

		}


		if(note!=null)
		{
			if(context!=null)
			{
				// Channels exist only on Android O and later. On older versions the channel id set
				// on the builder is ignored.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					CharSequence name = getResources().getString(R.string.app_name);
					NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
					notificationManager.createNotificationChannel(mChannel);
				}
				// A later notification that draws the same random id replaces this one, because
				// Android updates a notification posted again under an existing id.
				notificationManager.notify(requestCode, note);
			}
		}
	}
}
