// Stands in for the phone under Robolectric: the GL surface (a GL10 that draws nothing, the
// renderer calls, one frame at a time on Robolectric's clock) and the touchscreen and back key.
// It only sends what a phone sends to MainActivity; it calls no screen directly.
package com.dalnenor.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dalnenor.pj010.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

public class Device {
    /** Game units of the screen (origin bottom left). */
    public static final float UNITS_WIDTH = 8f;
    public static final float UNITS_HEIGHT = 13.6f;
    /** One frame of Robolectric's clock. */
    public static final long FRAME_MS = 16;
    /** ACTION_MOVE steps of a drag. */
    static final int DRAG_STEPS = 5;

    private final GL10 gl = newGl();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private boolean hasSurface;
    private int textureId;

    /** Builds MainActivity and gives it a surface. */
    public Device start() {
        // MediaPlayer needs media info for every source before the activity opens one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        createSurface();
        return this;
    }

    public MainActivity activity() {
        return activity;
    }

    /** Simple class name of the current screen. */
    public String currentScreen() {
        Object screen = activity.getCurrentScreen();
        return screen == null ? "none" : screen.getClass().getSimpleName();
    }

    /** One frame: the clock moves, the renderer draws, the main looper runs its posts. */
    public void frame() {
        idleFor(FRAME_MS);
        if (hasSurface) activity.onDrawFrame(gl);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void waitSeconds(float seconds) {
        long frames = Math.round(seconds * 1000 / FRAME_MS);
        for (long i = 0; i < frames; i++) frame();
    }

    /** A touch down and up at x, y in game units. */
    public void tap(float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        touch(downTime, MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(downTime, MotionEvent.ACTION_UP, x, y);
        frame();
    }

    /** A touch moved from x1, y1 to x2, y2 in game units. */
    public void drag(float x1, float y1, float x2, float y2) {
        long downTime = SystemClock.uptimeMillis();
        touch(downTime, MotionEvent.ACTION_DOWN, x1, y1);
        frame();
        for (int i = 1; i <= DRAG_STEPS; i++) {
            float t = (float) i / DRAG_STEPS;
            touch(downTime, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * t, y1 + (y2 - y1) * t);
            frame();
        }
        touch(downTime, MotionEvent.ACTION_UP, x2, y2);
        frame();
    }

    /** The back key, down and up. */
    public void back() {
        View view = activity.getGLSurfaceView();
        long now = SystemClock.uptimeMillis();
        view.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        view.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        frame();
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the latest dialog. */
    public void dialog(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new IllegalStateException("no dialog on screen");
        }
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app goes to the background: the surface is lost. */
    public void loseSurface() {
        controller.pause();
        hasSurface = false;
    }

    /** The app comes back: a new surface is created. */
    public void restoreSurface() {
        controller.resume();
        createSurface();
    }

    /** The app is closed and opened again, as a new activity. */
    public void restart() {
        controller.pause().stop().destroy();
        hasSurface = false;
        start();
    }

    private void createSurface() {
        View view = activity.getGLSurfaceView();
        activity.onSurfaceCreated(gl, null);
        activity.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
        hasSurface = true;
    }

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void touch(long downTime, int action, float x, float y) {
        View view = activity.getGLSurfaceView();
        float px = x / UNITS_WIDTH * view.getWidth();
        float py = (1 - y / UNITS_HEIGHT) * view.getHeight();
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, px, py, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    // A GL10 that draws nothing: 0, false or null per return type; texture ids count up.
    private GL10 newGl() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
                (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "glGenTextures":
                        genTextures(args);
                        return null;
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "equals":
                        return proxy == args[0];
                    case "toString":
                        return "GL10 stand-in";
                    default:
                        Class<?> type = method.getReturnType();
                        if (type.isPrimitive() && type != void.class) {
                            return Array.get(Array.newInstance(type, 1), 0);
                        }
                        return null;
                    }
                });
    }

    // glGenTextures(n, int[] ids, offset) or glGenTextures(n, IntBuffer ids).
    private void genTextures(Object[] args) {
        int n = (Integer) args[0];
        for (int i = 0; i < n; i++) {
            textureId++;
            if (args[1] instanceof int[]) {
                ((int[]) args[1])[(Integer) args[2] + i] = textureId;
            } else {
                IntBuffer ids = (IntBuffer) args[1];
                ids.put(ids.position() + i, textureId);
            }
        }
    }
}
