/*
 * BroadcastReceiver that posts a reminder notification, with static helpers that schedule or
 * cancel the alarm that delivers the broadcast. setNotification sets a one-shot RTC alarm 14 days
 * ahead. Because every call builds the PendingIntent with the same request code, target class and
 * FLAG_UPDATE_CURRENT, a new call replaces the pending alarm and cancelNotification matches and
 * removes it. When the alarm fires, onReceive builds a notification that opens MainActivity and
 * clears itself when tapped.
 */
package com.dalnenor.pj010.main;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.widget.Toast;

import com.dalnenor.fw.Info;

public class Notification extends BroadcastReceiver {
	// リクエストコード
	private static final int REQUEST_CD = 0;
	// インターバル(秒)
	private static final int INTERVAL_SEC = 14 * 24 * 3600;

	/*
	 * 受信時処理 通知を出す
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Info.isDebugMode)
			Toast.makeText(context, "statusBarNitify start", Toast.LENGTH_SHORT).show();
		// 通知をクリックすると呼び出されるActivity
		try {
			// REQUEST_CD also serves as the notification id, so a later reminder replaces an
			// earlier one still showing.
			PendingIntent pendingintent = PendingIntent.getActivity(
					context,
					REQUEST_CD,
					new Intent(context, MainActivity.class),
					PendingIntent.FLAG_UPDATE_CURRENT);
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// Decodes the large icon at one third of each dimension.
			opt.inSampleSize = 3; // サンプリングで縮小
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.smallicon)
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon, opt))
					.setContentTitle(context.getResources().getString(R.string.app_name))
					.setContentText(context.getResources().getString(R.string.msg_notification))
					.setAutoCancel(true);
			builder.setContentIntent(pendingintent);
			// マネージャ経由でステータスバーに通知。
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
					.notify(REQUEST_CD, builder.build());
		} catch (Exception e) {
			// Any failure is swallowed; a stack trace is printed only in debug mode.
			if (Info.isDebugMode)
				e.printStackTrace();
		}

	}

	/**
	 * 通知設定 INTERVAL_SEC秒後にアラーム（同じPendingIntentで上書き）
	 */
	public static void setNotification() {
		// Does nothing when notifications are disabled in Settings. Info.activity must already be
		// set.
		if (!Settings.notificationEnabled)
			return;
		Context context = Info.activity.getApplicationContext();
		// 14 × 24 × 3600 = 1,209,600 s; multiplying by 1000L makes the millisecond sum a long.
		try {
			// cancelNotificationと同じリクエストコード・インテント・フラグ
			PendingIntent pendIntent = PendingIntent.getBroadcast(
					context,
					REQUEST_CD,
					new Intent(context, Notification.class),
					PendingIntent.FLAG_UPDATE_CURRENT);
			((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(
					AlarmManager.RTC,
					System.currentTimeMillis() + INTERVAL_SEC * 1000L,
					pendIntent);
			if (Info.isDebugMode)
				Info.showToast("Set Notification", Toast.LENGTH_SHORT, Gravity.CENTER);
		} catch (Exception e) {
			if (Info.isDebugMode)
				e.printStackTrace();
		}
	}

	/**
	 * 通知キャンセル
	 */
	public static void cancelNotification() {
		// Cancels the alarm whatever the Settings flag says.
		Context context = Info.activity.getApplicationContext();
		try {
			// 既に設定されているアラームをキャンセル
			PendingIntent pendIntent = PendingIntent.getBroadcast(
					context,
					REQUEST_CD,
					new Intent(context, Notification.class),
					PendingIntent.FLAG_UPDATE_CURRENT);
			((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendIntent);
			if (Info.isDebugMode)
				Info.showToast("Cancel Notification", Toast.LENGTH_SHORT, Gravity.CENTER);
		} catch (Exception e) {
			if (Info.isDebugMode)
				e.printStackTrace();
		}
	}

}
