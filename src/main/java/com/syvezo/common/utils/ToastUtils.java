package com.syvezo.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.syvezo.common.WaybookApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

/**
 * Toasts on the application context, configuration readers and small view and bitmap helpers.
 */
public class ToastUtils {
	/** Where a marker's anchor point lies. */
	public enum Anchor {
		/**
		 * anchorDrawable always anchors at the centre of the bottom edge, whatever value is given.
		 */
		CENTER_BOTTOM
	}

	/** The axis along which a background is repeated. */
	public enum Direction {
		/**
		 * setBackground always repeats along X, whatever value is given.
		 */
		X
	}

	public static void showToast(int resId) {
		showToast(WaybookApp.getInstance().getString(resId));
	}

	public static void showToast(String text) {
		// Uses the application context, so it works from any component; it must run on a thread
		// with a Looper, normally the main thread.
		Toast.makeText(WaybookApp.getInstance(), text, Toast.LENGTH_SHORT).show();
	}

	/** A manifest meta-data value of the application, or def. */
	public static String getMetaData(Context context, String key, String def) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.containsKey(key)) {
				// Any stored type comes back as its String.valueOf text, e.g. an integer 5 as "5".
				return String.valueOf(info.metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// fall through to the default
		}
		return def;
	}

	/** A static field of a build-config class read by name, or def when the class or field is missing. */
	public static Object getBuildConfigValue(String className, String field, Object def) {
		try {
			// get(null) reads a static field; any failure, including a missing class, a missing
			// field or a non-static field, returns def.
			return Class.forName(className).getField(field).get(null);
		} catch (Exception e) {
			return def;
		}
	}

	public static String getUdid() {
		// May return null; getDeviceId turns that into 0.
		return Settings.Secure.getString(WaybookApp.getInstance().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// The view must be attached to a window to have a token.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static boolean isToday(Calendar calendar) {
		return isSameDay(calendar, Calendar.getInstance());
	}

	public static boolean isTomorrow(Calendar calendar) {
		Calendar tomorrow = Calendar.getInstance();
		// Rolls over month and year ends, e.g. 31 December plus one day is 1 January of the next
		// year.
		tomorrow.add(Calendar.DAY_OF_YEAR, 1);
		return isSameDay(calendar, tomorrow);
	}

	private static boolean isSameDay(Calendar a, Calendar b) {
		// Only year and day of year are compared, so the time of day never matters.
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	/** The text of a raw resource, read as UTF-8. */
	public static String readRawText(int rawResId) {
		try (InputStream in = WaybookApp.getInstance().getResources().openRawResource(rawResId)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			// A failed read gives an empty string rather than an exception.
			return "";
		}
	}

	/** A bitmap of the file, sampled down so that it is not much larger than width x height. */
	public static Bitmap decodeSampled(File file, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only reads the size and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int sample = 1;
		// Doubles the sample while both halved sides still reach the target, so the result is
		// never smaller than asked: 4000x3000 for 1000x700 gives sample 4 and 1000x750.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	/** Moves the drawable so that its anchor point, not its top left corner, is its origin. */
	public static Drawable anchorDrawable(Drawable drawable, Anchor anchor) {
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		// E.g. a 31x40 drawable gets bounds -15,-40 to 16,0; the odd pixel falls to the right.
		drawable.setBounds(-w / 2, -h, w - w / 2, 0);
		return drawable;
	}

	/** Gives the view the drawable as background, repeated along the direction. */
	public static void setBackground(Activity activity, View view, int drawableRes, Direction direction) {
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), drawableRes);
		BitmapDrawable background = new BitmapDrawable(activity.getResources(), bitmap);
		// Only X is tiled.
		background.setTileModeX(android.graphics.Shader.TileMode.REPEAT);
		view.setBackground(background);
	}
}
