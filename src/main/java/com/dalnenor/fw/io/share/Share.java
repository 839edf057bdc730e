/*
 * Builds a plain-text send intent and opens the system chooser headed by title. The body joins the
 * non-null, non-empty parts in order with newlines; title and url alone give two lines.
 */
package com.dalnenor.fw.io.share;

import android.content.Intent;

import com.dalnenor.fw.Info;

/**
 * 共有。システムの共有先選択を開く。
 */
public class Share {
	public void shareGame(String title, String text1, String text2, String text3, String url) {
		StringBuilder text = new StringBuilder();
		for (String s : new String[] { title, text1, text2, text3, url }) {
			if (s != null && s.length() > 0) {
				if (text.length() > 0)
					text.append('\n');
				text.append(s);
			}
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text.toString());
		Info.activity.startActivity(Intent.createChooser(intent, title));
	}
}
