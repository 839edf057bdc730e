/*
 * Opens the app's private files by name through the Context: readFile for input, writeFile with
 * MODE_PRIVATE, which replaces any file of that name; callers must close the streams.
 */
package com.dalnenor.fw.io;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * アプリ専用領域のファイル入出力。
 */
public class FileIO {
	final Context context;

	public FileIO(Context context) {
		this.context = context;
	}

	public InputStream readFile(String fileName) throws IOException {
		return context.openFileInput(fileName);
	}

	public OutputStream writeFile(String fileName) throws IOException {
		return context.openFileOutput(fileName, Context.MODE_PRIVATE);
	}
}
