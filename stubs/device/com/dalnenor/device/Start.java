// The start command here (stands in for launching the app on a phone): runs Steps, which starts
// MainActivity under Robolectric and plays a steps file.
// Usage: Start [STEPS_FILE]; see README. Exits non-zero when a step or the start fails.
package com.dalnenor.device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start {
    public static void main(String[] args) {
        // A plain main can't enter Robolectric's sandbox; a JUnit run of Steps can.
        System.setProperty(Steps.FILE, args.length > 0 ? args[0] : "");
        Result result = new JUnitCore().run(Steps.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("Failed: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
