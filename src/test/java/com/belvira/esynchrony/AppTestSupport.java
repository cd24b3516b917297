package com.belvira.esynchrony;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvira.esynchrony.activity.MainActivity;
import com.belvira.esynchrony.activity.account.LoginActivity;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.prireza.commonlib.widget.UITabBar;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.server.StandInServer;

/** What the tests share: the server stand-in, and waiting while the app talks to it. */
public final class AppTestSupport {

    private static StandInServer server;
    private static String serverFor;

    private AppTestSupport() {
    }

    /**
     * The server stand-in, freshly seeded for each test class (test classes share a sandbox), the
     * app pointed at it.
     */
    public static StandInServer server() {
        String testClass = "";
        for (StackTraceElement caller : new Throwable().getStackTrace()) {
            String name = caller.getClassName().replaceAll("\\$.*", "");
            if (name.startsWith("com.belvira.") && name.endsWith("Test")) {
                testClass = name;
            }
        }
        if (server != null && !testClass.equals(serverFor)) {
            server.stop();
            server = null;
        }
        serverFor = testClass;
        if (server == null) {
            try {
                server = StandInServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Runs the main looper, while the server answers, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the screen shows its load error panel. */
    public static void showsLoadError(final Activity screen) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View error = screen.findViewById(R.id.uiload_loaderror);
                return error != null && error.getVisibility() == View.VISIBLE;
            }
        });
    }

    /** The next screen that the activity starts, once it has started one. */
    public static Intent nextStarted(final Activity activity) {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Opens the screen that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        assertNotNull(intent);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A freshly seeded server stand-in in place of the shared one, for tests that change its state. */
    public static StandInServer freshServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        return server();
    }

    /**
     * Opens the screen as a phone shows it, where the server answers after the first frames: pages
     * that load as soon as they are made are laid out when the answer comes.
     */
    public static <T extends Activity> T openShown(Intent intent) throws ClassNotFoundException {
        synchronized (server().store()) {
            T activity = open(intent);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity;
        }
    }

    /** Signs in through the Login screen; the screen the app opens next. */
    public static Intent signIn(String email, String password) {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_edit_password)).setText(password);
        login.findViewById(R.id.login_but_submit).performClick();
        return nextStarted(login);
    }

    /**
     * The app as on a fresh install. What a process builds once would keep an earlier test's
     * application: PreferencesCenter with its stored sign-in, FileProvider's roots under that
     * application's folders, and the event bus with that test's screens on it; each test starts
     * them anew.
     */
    public static void freshApp() {
        try {
            Field instance = PreferencesCenter.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        PreferencesCenter.build(RuntimeEnvironment.getApplication());
    }

    /** The window of the dialog that the fragment manager shows under the tag, once it shows. */
    public static View dialog(final android.app.FragmentManager manager, final String tag) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.app.DialogFragment d = (android.app.DialogFragment) manager.findFragmentByTag(tag);
                return d != null && d.getDialog() != null && d.getDialog().isShowing();
            }
        });
        return ((android.app.DialogFragment) manager.findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Selects a tab of the main screen as a tap does, laid out before the server answers (see openShown). */
    public static void showTab(MainActivity main, int index) {
        synchronized (server().store()) {
            ((UITabBar) main.findViewById(R.id.main_tabbar)).onSelect(index);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Makes the member paid the only way an account becomes paid: the Upgrade tab's first package,
     * Payment, the PayPal stand-in confirmed by this call, then HandleBill until it is confirmed
     * and its "see my matches"; the main screen it lands on.
     */
    public static MainActivity pay(String email, String password) throws ClassNotFoundException {
        return pay(email, password, false);
    }

    /** As pay(email, password), with the VIP add-on ticked on the Payment screen when asked. */
    public static MainActivity pay(String email, String password, boolean vip) throws ClassNotFoundException {
        final MainActivity main = openShown(signIn(email, password).putExtra("selectedTab", 2));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewGroup packages = (ViewGroup) main.findViewById(R.id.packages_list);
                return packages != null && packages.getChildCount() > 0;
            }
        });
        ((ViewGroup) main.findViewById(R.id.packages_list)).getChildAt(0).performClick();
        Intent toPayment = nextStarted(main);
        Activity payment = open(toPayment);
        if (vip) {
            ((ViewGroup) payment.findViewById(R.id.payment_checklist_addeds)).getChildAt(0)
                    .findViewById(R.id.select_layout).performClick();
        }
        PaymentActivity.setNextConfirmation("PAY-" + System.nanoTime(), "TXN-" + System.nanoTime());
        payment.findViewById(R.id.payment_submit_tv).performClick();
        Intent toPaypal = nextStarted(payment);
        Activity paypal = open(toPaypal);
        shadowOf(payment).receiveResult(toPaypal, shadowOf(paypal).getResultCode(), shadowOf(paypal).getResultIntent());
        shadowOf(main).receiveResult(toPayment, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        Intent toBill = nextStarted(main);
        Activity bill = open(toBill);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PreferencesCenter.getInstance().isPaid();
            }
        });
        bill.findViewById(R.id.see_matches_btn).performClick();
        synchronized (server().store()) {
            shadowOf(main).receiveResult(toBill, shadowOf(bill).getResultCode(), shadowOf(bill).getResultIntent());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return main;
    }

    /** All the texts that a view tree shows, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
