package com.mivaro.launcher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command. It does the Android host's part under Robolectric and no more:
 * starts the manifest's launcher activity (or the activity class or URI given as the first argument),
 * runs the main looper, follows the activities and services that get started and prints each screen.
 * Robolectric runs its sandbox through JUnit, so the session itself is {@link LaunchSession}.
 */
public class Launcher {

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty(LaunchSession.TARGET, args[0]);
        }
        Result result = new JUnitCore().run(LaunchSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("launcher: " + failure.getMessage());
            if (!(failure.getException() instanceof AssertionError)) {
                failure.getException().printStackTrace(System.out);
            }
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
