/*
 * Robolectric tests of the film screen. The Backend rule starts a local backend server before each
 * test and stops it after. open launches the activity for a film id and runs the main looper until
 * the details title view exists. clickAndGetStarted taps a view and waits until an activity start
 * is recorded. The tests cover the shown fields and filter links, the trailer and play buttons,
 * the actors list and Back, and the error toasts for an unknown film and a stopped server.
 */
package ru.ralvania.exofilms;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilmInfoActivityTest {

    /**
     * A fresh server per test; expected video URLs are built from its backendUrl().
     */
    @Rule
    public final Host.Backend backend = new Host.Backend();

    private static FilmInfoActivity open(int filmId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmInfoActivity.class).putExtra("film_id", filmId);
        FilmInfoActivity activity = Robolectric.buildActivity(FilmInfoActivity.class, intent).setup().get();
        // setup() returns before the film arrives over the network, so the looper has to run until
        // the fragment's title view appears.
        Host.waitFor(() -> activity.findViewById(R.id.fil_title) != null);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent clickAndGetStarted(FilmInfoActivity activity, int id) {
        activity.findViewById(id).performClick();
        // peek waits without consuming the recorded start, and get then removes it, so a later get
        // sees only newer starts.
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheFilmWithItsInfoLinksAndBackdropColour() {
        FilmInfoActivity activity = open(1);
        View root = activity.getWindow().getDecorView();

        assertEquals("Северный ветер", text(root, R.id.fil_title));
        assertEquals("2019", text(root, R.id.year));
        assertEquals("7.4", text(root, R.id.rating));
        assertEquals(View.VISIBLE, root.findViewById(R.id.trivial_data).getVisibility());
        TextView info = root.findViewById(R.id.country);
        // Each filter link in the info text is a URLSpan. The test reads index 0 as the country
        // link and index 2 as the genre link.
        URLSpan[] links = ((Spanned) info.getText()).getSpans(0, info.length(), URLSpan.class);
        // The title parameter is Uri-encoded; FilmListActivity reads it back as its toolbar title.
        assertEquals("film_list_activity://film_list_activity?country_id=1&title=" + Uri.encode("Россия"), links[0].getURL());
        assertEquals("film_list_activity://film_list_activity?genre_id=3&title=" + Uri.encode("Приключения"), links[2].getURL());
        // Resolving a VIEW intent for the link proves the manifest routes this scheme to
        // FilmListActivity.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(links[0].getURL()));
        assertEquals(FilmListActivity.class.getName(),
                activity.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // The status bar colour changes after the first content is shown, so it is waited for
        // instead of read at once.
        Host.waitFor(() -> activity.getWindow().getStatusBarColor() == 0xFF5C6BC0);

        // In the backend data, film 3 has no trivia, so that block is invisible.
        assertEquals(View.INVISIBLE, open(3).findViewById(R.id.trivial_data).getVisibility());
    }

    @Test
    public void trailerButtonPlaysTheTrailerOrIsHiddenWithoutOne() {
        Intent trailer = clickAndGetStarted(open(1), R.id.button_trailer);
        assertEquals(PlayerActivity.class.getName(), trailer.getComponent().getClassName());
        assertEquals("EXOFILMS: Северный ветер ТРЕЙЛЕР ", trailer.getStringExtra("label"));
        // The trailer URL is the backend URL with "api/" replaced by the trailer path.
        assertEquals(backend.server.backendUrl().replace("api/", "trailers/1.hd.mp4"), trailer.getStringExtra("video_url"));

        // Film 4 has no trailer, so its button is hidden.
        assertEquals(View.INVISIBLE, open(4).findViewById(R.id.button_trailer).getVisibility());
    }

    @Test
    public void playGoesStraightToThePlayerOrShowsWhyNot() {
        // For film 2, play starts the player directly with no chooser dialog.
        FilmInfoActivity activity = open(2);
        Intent play = clickAndGetStarted(activity, R.id.button_play_film);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("EXOFILMS: Морской волк", play.getStringExtra("label"));
        assertEquals(2, play.getIntExtra("film_id", 0));
        assertEquals(backend.server.backendUrl().replace("api/", "video/8802.mp4"), play.getStringExtra("video_url"));

        // With the server stopped, the second tap must fail. That shows play fetches from the
        // backend on each tap and reports failure as "Ошибка загрузки".
        backend.server.stop();
        activity.findViewById(R.id.button_play_film).performClick();
        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Ошибка загрузки", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playOffersTheBuiltInAndTheExternalPlayer() {
        FilmInfoActivity activity = open(1);
        activity.findViewById(R.id.button_play_film).performClick();
        // For film 1, play first shows a chooser, and its URL differs from film 2's.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String url = backend.server.backendUrl().replace("api/", "video/8801.mp4");

        // Item 0 opens the built-in player with the video URL.
        dialog.getListView().performItemClick(null, 0, 0);
        Intent builtIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), builtIn.getComponent().getClassName());
        assertEquals(url, builtIn.getStringExtra("video_url"));

        // Item 1 hands the same URL to any app that views video/mp4.
        dialog.getListView().performItemClick(null, 1, 1);
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals(Uri.parse(url), external.getData());
        assertEquals("video/mp4", external.getType());
    }

    @Test
    public void actorsButtonListsTheActorsThatOpenTheirFilms() {
        FilmInfoActivity activity = open(1);
        activity.findViewById(R.id.ButtonActors).performClick();
        // First wait for the persons fragment to replace the details, then for its three rows to
        // bind.
        Host.waitFor(() -> activity.findViewById(R.id.persons_list) != null);
        RecyclerView persons = activity.findViewById(R.id.persons_list);
        Host.waitFor(() -> persons.getChildCount() == 3);
        assertEquals("Иван Морозов (Капитан Орлов)", text(persons.getChildAt(0), R.id.persone_name));

        persons.getChildAt(0).performClick();
        // The started activity is recorded only after the looper has run, so settle is needed
        // before reading it.
        Host.settle();
        Intent films = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilmListActivity.class.getName(), films.getComponent().getClassName());
        assertEquals("101", films.getStringExtra("person_id"));
        assertEquals("Иван Морозов", films.getStringExtra("title"));

        // The third row opens person 106, so the ids come from the data and not from the row
        // position.
        assertEquals("Ольга Зимина", text(persons.getChildAt(2), R.id.persone_name));
        persons.getChildAt(2).performClick();
        Host.settle();
        assertEquals("106", shadowOf(activity).getNextStartedActivity().getStringExtra("person_id"));

        // Back pops the persons fragment: the details view returns and the activity does not
        // finish.
        activity.onBackPressed();
        Host.settle();
        assertNotNull(activity.findViewById(R.id.fil_title));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unknownFilmOrNetworkFailureShowsTheError() {
        // Film id 999 is unknown to the backend, so the toast shows its "not found" error body.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmInfoActivity.class).putExtra("film_id", 999);
        Robolectric.buildActivity(FilmInfoActivity.class, intent).setup();
        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Фильм не найден", ShadowToast.getTextOfLatestToast());

        backend.server.stop();
        // The same intent, now with the server stopped. A toast already exists, so the wait is on
        // the count reaching 2 and not on a non-null toast.
        Robolectric.buildActivity(FilmInfoActivity.class, intent).setup();
        Host.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Ошибка загрузки", ShadowToast.getTextOfLatestToast());
    }
}
