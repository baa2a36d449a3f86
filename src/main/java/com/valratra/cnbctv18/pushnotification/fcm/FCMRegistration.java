package com.valratra.cnbctv18.pushnotification.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.valratra.cnbctv18.parser.ApiRequestResponse;
import com.valratra.cnbctv18.parser.interfaces.OnResponseReceiveEvent;

/**
 * Caches the FCM token in the "cnbc" preferences together with the app version and an expiry, and
 * sends it to the registration URL.
 */
public class FCMRegistration
{
	private static final String TAG = "FCMRegistration";
	private static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	// Milliseconds in 7 days
	private static final long REGISTRATION_EXPIRY_TIME_MS = 60000 * 60 * 24 * 7;
	private static final String PROPERTY_ON_SERVER_EXPIRATION_TIME = "onServerExpirationTimeMs";
	private static final String APPNAME = "cnbc";

	private Context context;

	private String regid;
	private String url;


	/**
	 * This is static, so the once-only send applies across instances. A failed request resets it
	 * so a later call retries.
	 */
	private static boolean isTokenRegistered = false;

	private SharedPreferences getAppDataSharedPref() {
		return context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
	}
	private static int getAppVersion(Context context) 
	{
		try 
		{
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} 
		catch (PackageManager.NameNotFoundException e) {
			// Should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * @return Application's shared preferences for gcm
	 */
	private SharedPreferences getGCMPreferences() {
		return context.getSharedPreferences(APPNAME, Context.MODE_PRIVATE);
	}

	/**
	 * Checks if the registration has expired.
	 *
	 * @return true if the registration has expired.
	 */
	private boolean isRegistrationExpired() {
		final SharedPreferences prefs = getGCMPreferences();
		long expirationTime =
				prefs.getLong(PROPERTY_ON_SERVER_EXPIRATION_TIME, -1);
		return System.currentTimeMillis() > expirationTime;
	}

	private String getCachedRegistrationId() {
		// Check if regid already present
		final SharedPreferences prefs = getGCMPreferences();
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.length() == 0) {
			Log.v(TAG, "Registration not found.");
			return "";
		}
		// The cached id is not used if the app was updated or it expired
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		// After an app update the version no longer matches, so a fresh token is fetched.
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion || isRegistrationExpired()) {
			Log.v(TAG, "App version changed or registration expired.");
			return "";
		}
		return registrationId;
	}

	private void setRegistrationId(final String regId) {
		final SharedPreferences prefs = getGCMPreferences();
		int appVersion = getAppVersion(context);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		// The expiry is 7 days ahead: 60000 * 60 * 24 * 7 = 604,800,000 ms, which still fits in an
		// int.
		long expirationTime = System.currentTimeMillis() + REGISTRATION_EXPIRY_TIME_MS;
		editor.putLong(PROPERTY_ON_SERVER_EXPIRATION_TIME, expirationTime);
		editor.commit();
		// The field regid holds the same value as regId here, because the public overload assigns
		// it first.
		sendRegIDRetrofitCall(regid);
	}

	/**
	 * Sends the registration token to the backend, at most once unless the call fails
	 *
	 * @param token registration token
	 */
	private void sendRegIDRetrofitCall(final String token) {
		if (!isTokenRegistered) {
			if (!TextUtils.isEmpty(url)) {
				// The stored URL must already contain a query string, since parameters are
				// appended with "&". The token is sent as both dt and t_uid.
				url += ("&dt=" + token + "&dtype=AndroidPhone&t_uid=" + token);
				// This is set before the request goes out, so repeated calls do not send again
				// while it is pending.
				isTokenRegistered = true;
			}
			if (!TextUtils.isEmpty(url)) {
				ApiRequestResponse apiRequestResponse = new ApiRequestResponse();
				OnResponseReceiveEvent onResponseReceiveEvent = new OnResponseReceiveEvent() {
					@Override
					public Object getFailure() {
						Log.e("Failure", "Failure");
						isTokenRegistered = false;
						return null;
					}

					@Override
					public void getSuccess(Object myObject) {
						Log.e("Success", myObject.toString());
						getAppDataSharedPref().edit().putString("appRegistrationCalled", "true").apply();
					}
				};
				try {
					apiRequestResponse.sendRegistrationIDToBackend(onResponseReceiveEvent, url);
				} catch (Exception e) {
					isTokenRegistered = false;
				}
			}
		}
	}

	/**
	 * Uses the cached registration id, or fetches and stores a new token,
	 * and sends it to the backend
	 * @param context
	 * @param url
	 */
	public void setRegistrationId(final Context context, String url)
	{

		this.context = context;
		this.url = url;
		// An empty string means there is no usable cached token, either because none was stored or
		// because the version changed or it expired. A token not generated yet (null) is neither
		// stored nor sent; onNewToken calls this again once it exists.
		regid = getCachedRegistrationId();
		if (regid.length() == 0) {
			if (FirebaseInstanceId.getInstance()!= null) {
				regid = FirebaseInstanceId.getInstance().getToken();
				if (regid != null) {
					setRegistrationId(regid);
				}
			}
		} else {
			sendRegIDRetrofitCall(regid);
		}
	}



}
