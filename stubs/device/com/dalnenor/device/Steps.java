// Part of the start command (stands in for a player with a phone): inside Robolectric's sandbox
// it starts the game on the device stand-in, plays the steps file named by the system property
// FILE and prints, after each step, the screen and whatever the step made appear.
// Start runs it through JUnit; its name keeps it out of the test run.
package com.dalnenor.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dalnenor.fw.Info;
import com.dalnenor.stub.Ads;
import com.dalnenor.stub.PlayGames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Reads the steps file, skips blank lines and lines starting with #, splits each remaining line on
 * whitespace and passes it to run, then calls report. report uses the counters dialogs and toasts
 * and the last games and ads lines, so each item is printed once. A failing step is rethrown with
 * the file and line, which ends the JUnit run that Start reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Steps {
    /** System property with the steps file; empty for none. */
    public static final String FILE = "dalnenor.steps";

    private Device device;
    // What was already reported.
    private int dialogs;
    private int toasts;
    private String gamesReport = "";
    private String adsReport = "";
    private boolean finishing;

    @Test
    public void play() throws IOException {
        device = new Device().start();
        print("Started");
        report();

        String file = System.getProperty(FILE, "").trim();
        if (file.isEmpty()) {
            device.waitSeconds(1);
            report();
            return;
        }
        List<String> lines = Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            print("step: " + line);
            try {
                run(line.split("\\s+"));
            } catch (RuntimeException e) {
                // i + 1 turns the zero-based list index into the file's line number, so the 3rd
                // line reads file:3.
                throw new IllegalStateException(file + ":" + (i + 1) + ": " + line + ": " + e, e);
            }
            report();
        }
    }

    private void run(String[] step) {
        switch (step[0]) {
        case "tap":
            device.tap(number(step, 1), number(step, 2));
            break;
        case "drag":
            device.drag(number(step, 1), number(step, 2), number(step, 3), number(step, 4));
            break;
        case "back":
            device.back();
            break;
        case "wait":
            device.waitSeconds(number(step, 1));
            break;
        case "dialog":
            device.dialog(button(step.length > 1 ? step[1] : ""));
            break;
        default:
            throw new IllegalArgumentException("unknown step");
        }
    }

    private static float number(String[] step, int i) {
        if (i >= step.length) throw new IllegalArgumentException("a number is missing");
        return Float.parseFloat(step[i]);
    }

    private static int button(String name) {
        switch (name) {
        case "positive":
            return DialogInterface.BUTTON_POSITIVE;
        case "negative":
            return DialogInterface.BUTTON_NEGATIVE;
        case "neutral":
            return DialogInterface.BUTTON_NEUTRAL;
        default:
            throw new IllegalArgumentException("positive, negative or neutral expected");
        }
    }

    // The screen, then what appeared since the last report.
    private void report() {
        print("screen: " + device.currentScreen());

        List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
        // dialogs indexes the shown-dialog list, so only dialogs added since the last report are
        // printed.
        for (; dialogs < shownDialogs.size(); dialogs++) {
            Dialog dialog = shownDialogs.get(dialogs);
            if (dialog instanceof AlertDialog) {
                AlertDialog alert = (AlertDialog) dialog;
                print("dialog: " + oneLine(shadowOf(alert).getMessage())
                        + label(alert, DialogInterface.BUTTON_POSITIVE, "positive")
                        + label(alert, DialogInterface.BUTTON_NEGATIVE, "negative")
                        + label(alert, DialogInterface.BUTTON_NEUTRAL, "neutral"));
            } else {
                print("dialog: " + dialog.getClass().getSimpleName());
            }
        }

        List<Toast> shownToasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shownToasts.size(); toasts++) {
            Object shadow = Shadow.extract(shownToasts.get(toasts));
            print("toast: " + oneLine(ReflectionHelpers.<String>getField(shadow, "text")));
        }

        Intent intent;
        while ((intent = shadowOf(device.activity()).getNextStartedActivity()) != null) {
            String line = "intent: " + describe(intent);
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
                if (shared != null) {
                    line += " of " + describe(shared) + " text: " + oneLine(shared.getStringExtra(Intent.EXTRA_TEXT));
                }
            }
            print(line);
        }

        String now = games(Info.games);
        if (!now.equals(gamesReport)) print(now);
        gamesReport = now;
        now = ads(Info.ad);
        if (!now.equals(adsReport)) print(now);
        adsReport = now;

        if (device.activity().isFinishing() && !finishing) print("activity: finishing (the app closes)");
        finishing = device.activity().isFinishing();
    }

    private static String describe(Intent intent) {
        return intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData());
    }

    // " [positive: Yes]" for a button the dialog shows.
    private static String label(AlertDialog dialog, int which, String name) {
        Button button = dialog.getButton(which);
        if (button == null || button.getVisibility() != View.VISIBLE) return "";
        return " [" + name + ": " + button.getText() + "]";
    }

    private static String games(PlayGames games) {
        if (games == null) return "games: none";
        return "games: " + (games.isSignedIn() ? "signed in" : "signed out")
                + ", scores " + games.scores + ", achievements " + games.achievements
                + ", shown " + games.shown;
    }

    private static String ads(Ads ad) {
        if (ad == null) return "ads: none";
        return "ads: loads " + ad.loads + ", interstitial calls " + ad.calls + ", shown " + ad.shown
                + ", banner " + (ad.bannerVisible ? "visible" : "hidden");
    }

    private static String oneLine(CharSequence text) {
        return text == null ? "" : text.toString().trim().replaceAll("\\s*\\n\\s*", " / ");
    }

    private static void print(String line) {
        System.out.println(line);
    }
}
