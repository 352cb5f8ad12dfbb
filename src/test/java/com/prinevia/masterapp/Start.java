package com.prinevia.masterapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test (the default test run leaves it out): launches the app as a user would,
 * against the stand-in server on stubs/server-data.json, and prints each screen that it reaches.
 * -Ddevice sets the device id (the data file's account by default); -Dsteps takes further taps,
 * comma separated: "refer:CODE" continues on the refer screen with CODE (empty skips), a menu
 * title such as "Withdraw" opens that screen, and "withdraw:NUMBER" withdraws to NUMBER.
 */
public class Start extends AppTestBase {

    @Test
    public void run() throws Exception {
        // The data file's account unless -Ddevice names another.
        setDevice(System.getProperty("device", SEEDED));
        Activity activity = follow(Robolectric.buildActivity(HomeActivity.class).setup().get());
        print(activity);
        // With no steps, split gives one empty string: it matches no branch, and the screen is
        // printed once more.
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.startsWith("refer:")) {
                ((EditText) view(activity, R.id.et_refer_code)).setText(step.substring(6));
                click(activity, R.id.btn_continue);
            } else if (step.startsWith("withdraw:")) {
                ((EditText) view(activity, R.id.et_mobile_no)).setText(step.substring(9));
                click(activity, R.id.btn_withdraw);
                final Activity withdraw = activity;
                // The progress view hides once the withdraw request is over.
                waitUntil(() -> view(withdraw, R.id.rl_progress).getVisibility() == View.GONE);
            } else if (!step.isEmpty()) {
                // A new popup from the same menu, used only to find an item id by its title; a
                // title matching none does nothing.
                PopupMenu titles = new PopupMenu(activity, view(activity, R.id.btn_menu));
                titles.inflate(R.menu.home);
                for (int i = 0; i < titles.getMenu().size(); i++) {
                    MenuItem item = titles.getMenu().getItem(i);
                    if (item.getTitle().toString().equals(step)) {
                        // Assumes that the shown activity is HomeActivity.
                        choose((HomeActivity) activity, item.getItemId());
                    }
                }
            }
            activity = follow(activity);
            print(activity);
        }
    }

    /** Waits until the screen has loaded, following the activities that it starts. */
    private static Activity follow(Activity activity) throws Exception {
        while (true) {
            final Activity current = activity;
            // Any other activity counts as ready at once; HomeActivity is waited on until it loads
            // or finishes.
            waitUntil(() -> current.isFinishing() || !(current instanceof HomeActivity) || loaded(current));
            if (!activity.isFinishing()) {
                return activity;
            }
            // A finishing activity has started the next one, which is built from its intent and
            // followed in turn.
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A fixed 1080 by 1920 layout, so that lists create their rows before anything is printed.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("=== " + activity.getClass().getSimpleName());
        printTexts(root, "  ");
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            // Reset so that a toast is printed once, not again with the next screen.
            ShadowToast.reset();
        }
    }

    private static void printTexts(View view, String indent) {
        // A hidden view and all its children are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                // Lines after the first keep the indent.
                System.out.println(indent + text.getText().toString().replace("\n", "\n" + indent));
            } else if (text.getHint() != null) {
                // An empty field shows its hint in brackets.
                System.out.println(indent + "[" + text.getHint() + "]");
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
