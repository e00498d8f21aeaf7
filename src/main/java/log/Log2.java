/*
 * Routes every call through write, which sends a message to Gdx.app's error, log or debug channel
 * by level when an application exists, and otherwise prints it to System.err. The variants that
 * take arguments go through format, which copes with a null message, no arguments or a pattern
 * that doesn't match its arguments. Warnings go out at info level with a "Warning: " prefix, and
 * errorf and exception only forward to error.
 */
package log;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

/**
 * Static log. Messages go to Gdx.app when an application is running, else to System.err.
 * Messages with arguments are formatted with String.format.
 */
public final class Log2 {
    private static final String TAG = "Estimation";

    private Log2() {
    }

    public static void error(Throwable t) {
        write(Application.LOG_ERROR, String.valueOf(t), t);
    }

    public static void error(String message, Object... args) {
        write(Application.LOG_ERROR, format(message, args), null);
    }

    public static void errorf(String message, Object... args) {
        error(message, args);
    }

    public static void exception(Throwable t) {
        error(t);
    }

    /** An error worth reporting: logged with its stack trace. */
    public static void report(Throwable t) {
        write(Application.LOG_ERROR, "Reported: " + t, t);
    }

    public static void warn(Throwable t) {
        write(Application.LOG_INFO, "Warning: " + t, t);
    }

    public static void warn(String message, Object... args) {
        write(Application.LOG_INFO, "Warning: " + format(message, args), null);
    }

    public static void info(String message, Object... args) {
        write(Application.LOG_INFO, format(message, args), null);
    }

    public static void debug(String message) {
        write(Application.LOG_DEBUG, message, null);
    }

    /**
     * A null message gives "null", and with no arguments the message is returned untouched, so a
     * stray "%" is never parsed. A mismatch such as ("%d", "x") throws an IllegalFormatException,
     * which is caught, so the result is "%d [x]" rather than an exception.
     */
    static String format(String message, Object... args) {
        if (message == null) return "null";
        if (args == null || args.length == 0) return message;
        try {
            return String.format(message, args);
        } catch (java.util.IllegalFormatException e) {
            return message + " " + java.util.Arrays.toString(args);
        }
    }

    private static void write(int level, String message, Throwable t) {
        Application app = Gdx.app;
        if (app != null) {
            // Only the error and info levels can pass a throwable to the application.
            if (level == Application.LOG_ERROR) {
                if (t != null) app.error(TAG, message, t);
                else app.error(TAG, message);
            } else if (level == Application.LOG_INFO) {
                if (t != null) app.log(TAG, message, t);
                else app.log(TAG, message);
            } else {
                // Every other level lands here, and debug never receives the throwable.
                app.debug(TAG, message);
            }
            return;
        }
        // With no application, debug messages are dropped, while errors and warnings are printed
        // with the tag in brackets and then the stack trace, if one was given.
        if (level == Application.LOG_DEBUG) return;
        System.err.println("[" + TAG + "] " + message);
        if (t != null) t.printStackTrace();
    }
}
