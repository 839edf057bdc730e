/*
 * Collects touch and key events from one view, which it makes focusable and focused so that key
 * events reach it. The view's callbacks append events to two lists under this object's lock.
 * getTouchEvents and getKeyEvents hand back the current list and start a new one, so each event is
 * returned once and the caller owns the list it gets.
 */
package com.dalnenor.fw.io.input;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * タッチとキーの入力。前回の取得以降に来たイベントを返す。
 */
public class Input implements View.OnTouchListener, View.OnKeyListener {
	public static class TouchEvent {
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;
		public static final int TOUCH_DRAGGED = 2;
		public int type;
		public int x, y;
		public int pointer;
	}

	public static class KeyEvent {
		public static final int KEY_DOWN = 0;
		public static final int KEY_UP = 1;
		public int type;
		public int keyCode;
	}

	List<TouchEvent> touchBuffer = new ArrayList<TouchEvent>();
	List<KeyEvent> keyBuffer = new ArrayList<KeyEvent>();

	public Input(View view) {
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getActionMasked();
		synchronized (this) {
			if (action == MotionEvent.ACTION_MOVE) {
				// A move reports every pointer still down, so one MotionEvent can add several
				// DRAGGED entries.
				for (int i = 0; i < event.getPointerCount(); i++) {
					addTouch(TouchEvent.TOUCH_DRAGGED, event, i);
				}
			} else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
				// Only the pointer that went down is recorded, picked by the action index.
				addTouch(TouchEvent.TOUCH_DOWN, event, event.getActionIndex());
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
					|| action == MotionEvent.ACTION_CANCEL) {
				// Cancel is recorded as an up, so a pressed button is released when the gesture is
				// taken away.
				addTouch(TouchEvent.TOUCH_UP, event, event.getActionIndex());
			}
		}
		return true;
	}

	void addTouch(int type, MotionEvent event, int index) {
		TouchEvent e = new TouchEvent();
		e.type = type;
		e.x = (int) event.getX(index);
		e.y = (int) event.getY(index);
		e.pointer = event.getPointerId(index);
		touchBuffer.add(e);
	}

	@Override
	public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
		// Returning false leaves repeated-key batches to the view's default handling.
		if (event.getAction() == android.view.KeyEvent.ACTION_MULTIPLE)
			return false;
		KeyEvent e = new KeyEvent();
		// Any action other than down is stored as KEY_UP.
		e.type = (event.getAction() == android.view.KeyEvent.ACTION_DOWN) ? KeyEvent.KEY_DOWN : KeyEvent.KEY_UP;
		e.keyCode = keyCode;
		synchronized (this) {
			keyBuffer.add(e);
		}
		// 戻るキーは画面が処理する
		return keyCode == android.view.KeyEvent.KEYCODE_BACK;
	}

	/**
	 * Swapping lists instead of clearing one lets the caller walk the returned list while new
	 * events go into the fresh one.
	 */
	public synchronized List<TouchEvent> getTouchEvents() {
		List<TouchEvent> events = touchBuffer;
		touchBuffer = new ArrayList<TouchEvent>();
		return events;
	}

	public synchronized List<KeyEvent> getKeyEvents() {
		List<KeyEvent> events = keyBuffer;
		keyBuffer = new ArrayList<KeyEvent>();
		return events;
	}
}
