/*
 * An uncaught-exception handler that wraps the previous handler. It renders the throwable's stack
 * trace as a string and passes it to l.a. It then clears d.e, calls d.d_2.a() when present, hands
 * the trace to a_2.a with m.a(), and delegates to the previous handler. Whatever happens, the
 * process is killed at the end.
 */
package com.uxcam.b;

import com.uxcam.a_2;
import com.uxcam.j.l;
import com.uxcam.j.m;
import com.uxcam.video.screen.d;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class a implements java.lang.Thread.UncaughtExceptionHandler {

    /**
     * The handler that is delegated to. If it is null, a NullPointerException is thrown, and the
     * finally block still ends the process.
     */
    private Thread.UncaughtExceptionHandler b;

    private static String a = "a";

    public a(Thread.UncaughtExceptionHandler pDefaultUEH) {
        this.b = pDefaultUEH;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            final StringWriter result = new StringWriter();
            // The PrintWriter auto-flushes, and the explicit flushes make sure the whole trace is
            // in result before toString.
            final PrintWriter printWriter = new PrintWriter(result, true);
            e.printStackTrace(printWriter);
            printWriter.flush();
            result.flush();
            String stacktrace = result.toString();
            l.a(a, "caught in CustomExceptionHandler of UXCam: " + stacktrace);

            d.e = false;
            if (d.d_2 != null) {
                try {
                    // An IOException here is ignored, so the trace is still handed on and the
                    // previous handler still runs.
                    d.d_2.a();
                } catch (IOException ioException) {
                }
            }
            a_2.a();
            a_2.a(m.a(), stacktrace);
            b.uncaughtException(t, e);
        } finally {
            // Because this is in finally, the process ends even if any step or the previous
            // handler throws or returns, and System.exit uses status 10.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
