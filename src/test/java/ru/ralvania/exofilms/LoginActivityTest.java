/*
 * Robolectric tests of login through the UI against the local backend. Right credentials close the
 * screen, store a token in AppController, and make later repository requests send it in the
 * x-access-token header. A wrong password or an empty login shows the error toast and stores no
 * token.
 */
package ru.ralvania.exofilms;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import ru.ralvania.exofilms.base.AppController;
import ru.ralvania.exofilms.network.FilmRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final Host.Backend backend = new Host.Backend();

    /**
     * Only taps the button; callers wait for the outcome themselves.
     */
    private static LoginActivity logIn(String login, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login)).setText(login);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.button_login).performClick();
        return activity;
    }

    @Test
    public void rightCredentialsStoreTheTokenThatLaterRequestsCarry() {
        FilmListActivity filmList = Robolectric.buildActivity(FilmListActivity.class).setup().get();
        // Only checks that the menu item starts LoginActivity. Robolectric does not launch it, so
        // logIn builds its own instance.
        shadowOf(filmList).clickMenuItem(R.id.action_login);
        assertEquals(LoginActivity.class.getName(), shadowOf(filmList).getNextStartedActivity().getComponent().getClassName());

        LoginActivity activity = logIn("viewer", "secret1");
        // finish() in the SUCCESS branch makes isFinishing true.
        Host.waitFor(activity::isFinishing);
        String token = AppController.getInstance().getUserToken();
        assertNotNull(token);

        // Clearing the log means the wait below sees only the request made next.
        backend.server.requests.clear();
        new FilmRepository().loadFilm(1);
        Host.waitFor(() -> backend.server.requests.contains("/api/film/1"));
        // lastHeaders belongs to the latest request, which is the film request just waited for.
        assertEquals(token, backend.server.lastHeaders.getFirst("x-access-token"));
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsTheErrorAndStoresNothing() {
        LoginActivity wrongPassword = logIn("viewer", "secret2");
        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Неверный логин или пароль", ShadowToast.getTextOfLatestToast());
        assertFalse(wrongPassword.isFinishing());

        // Reset so that the next wait sees the second toast and not the first.
        ShadowToast.reset();
        logIn("", "secret1");
        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Неверный логин или пароль", ShadowToast.getTextOfLatestToast());
        // Neither failure leaves a token behind.
        assertNull(AppController.getInstance().getUserToken());
    }
}
