/*
 * Runs the app under Robolectric against the server from Host.startBackend(): it launches the
 * manifest's launcher activity, waits until the search list shows rows, then prints the toolbar
 * title and each row's film title. The server is stopped in finally even when a step throws.
 */
package ru.ralvania.exofilms;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.ralvania.exofilms.backend.StandInBackend;

/**
 * The start (mvn -B test -Dtest=StartApp): opens the launcher activity against the stand-in
 * backend and prints what the screen shows once the first page has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInBackend backend = Host.startBackend();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The launcher is read from the manifest, not named here; a null launch intent throws
            // at this line, and asSubclass throws if the class is not an Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

            final RecyclerView list = activity.findViewById(R.id.search_data_list);
            // Rows arrive asynchronously, so the list is polled until it has a child.
            Host.waitFor(() -> list.getChildCount() > 0);
            System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.film_title)).getText());
            }
        } finally {
            backend.stop();
        }
    }
}
