/*
 * The single test runs startup in three steps: the service queue, the battery broadcast, and the
 * launch with an optional policy detour. show builds and resumes each screen. report lays the
 * screen out at a fixed size, prints it through print and saves a PNG.
 */
package org.garvivo.android.monchhichibattery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start of the program on the host, Robolectric: mvn -q test -Dtest=AppStart -Dlevel=57.
 * It does the host's part only: starts the services the app asked for, sends the system's battery
 * broadcast, launches MainActivity as the launcher does and, on a first run, taps the policy
 * screen's agree button. Each screen's texts and images are printed and saved as target/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent service;
        // Each call takes the next recorded startService intent. A service that starts another
        // while handling its command adds to the queue, so the loop handles that one too.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> c = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
            // Flags 0 and start id 1.
            Robolectric.buildService(c, service).create().startCommand(0, 1);
        }
        // -Dlevel sets the level, with a default of 57. Over a scale of 100, that reads as 57
        // percent.
        int level = Integer.parseInt(System.getProperty("level", "57"));
        // The broadcast is sticky, so receivers registered later, when the screens start, still
        // get the latest battery state.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Idling delivers the broadcast to receivers already registered before any activity is
        // built.
        shadowOf(Looper.getMainLooper()).idle();

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity.class);
        Activity activity = show(launch);
        // A MainActivity that finished in onCreate is taken as the first run, and the activity it
        // started is shown as the policy screen.
        if (activity.isFinishing()) {
            Activity policy = show(shadowOf(activity).getNextStartedActivity());
            // The click runs the policy screen's onClick, whose started activity is shown next.
            policy.findViewById(R.id.ButtonAgree).performClick();
            show(shadowOf(policy).getNextStartedActivity());
        }
    }

    /**
     * As on a device, an activity that finishes in onCreate is not started or resumed.
     */
    private Activity show(Intent intent) throws Exception {
        // The class comes from the intent's component, so an intent without one fails with a
        // NullPointerException.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent).create();
        if (!controller.get().isFinishing()) {
            // postCreate gets no saved state, as on a fresh launch.
            controller.start().postCreate(null).resume().visible();
            report(controller.get());
        }
        return controller.get();
    }

    private void report(Activity activity) throws Exception {
        // Idling first runs work posted during resume, so the printed tree and the image match
        // what the screen settled on.
        shadowOf(Looper.getMainLooper()).idle();
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen: " + name);
        print(activity.getWindow().getDecorView(), "  ");
        View root = activity.getWindow().getDecorView();
        // EXACTLY forces a 480×800 root whatever the layout asks for, and the bitmap has that same
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file takes the simple class name, so a second screen of the same class overwrites
        // the first.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved target/" + name + ".png");
    }

    private void print(View view, String indent) {
        // A view that is not VISIBLE is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without a positive id print an empty name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        // TextView is tested first, so a Button with text prints as text and never as an image.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + id + " \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // A drawable not loaded from a resource gives a nonpositive id and prints as [image].
            int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            System.out.println(indent + id + " [" + (res > 0 ? view.getResources().getResourceEntryName(res) : "image") + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the parent's indent, so the output is one flat list.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
