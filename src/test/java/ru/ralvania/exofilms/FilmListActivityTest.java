/*
 * Robolectric tests of the film grid against the local backend. They check that paging requests
 * every page once and then stops, that a deep link or person extras filter the list and set the
 * toolbar, and the measured cover and backdrop sizes on a fixed screen. shownTitles waits until
 * the grid has exactly count cells and reads their titles; it is package-visible so
 * SearchActivityTest can reuse it.
 */
package ru.ralvania.exofilms;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FilmListActivityTest {

    @Rule
    public final Host.Backend backend = new Host.Backend();

    /**
     * The wait requires exactly count children, so too many or too few bound cells make the test
     * fail.
     */
    static List<String> shownTitles(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.search_data_list);
        Host.waitFor(() -> list.getChildCount() == count);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.film_title)).getText().toString());
        }
        return titles;
    }

    private static String toolbarTitle(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void listsEveryPageInTurnAndStopsAfterTheLast() {
        Activity activity = Robolectric.buildActivity(FilmListActivity.class).setup().get();

        assertEquals(Arrays.asList("Северный ветер", "Морской волк", "Последний рейс", "Тихая гавань", "Город огней"),
                shownTitles(activity, 5));
        assertEquals("ExoFilms", toolbarTitle(activity));
        // Settling first gives any extra page request time to arrive, so the check below also
        // proves that no fourth page is asked for.
        Host.settle();
        List<String> pageRequests = new ArrayList<>();
        for (String request : backend.server.requests) {
            // Only API calls are counted; requests to other paths on the same server are ignored.
            if (request.startsWith("/api/")) {
                pageRequests.add(request);
            }
        }
        // Five films come in three requests. The first request carries no page parameter, and the
        // next two carry page=2 and page=3.
        assertEquals(Arrays.asList("/api/films/", "/api/films/?page=2", "/api/films/?page=3"), pageRequests);
    }

    @Test
    public void filtersByTheLinkOrThePersonExtras() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("film_list_activity://film_list_activity?genre_id=1&title=Драма"));
        Activity byGenre = Robolectric.buildActivity(FilmListActivity.class, link).setup().get();
        assertEquals(Arrays.asList("Северный ветер", "Последний рейс"), shownTitles(byGenre, 2));
        assertEquals("Драма", toolbarTitle(byGenre));

        Intent person = new Intent(RuntimeEnvironment.getApplication(), FilmListActivity.class)
                .putExtra("person_id", "104").putExtra("title", "Мария Лебедева");
        Activity byPerson = Robolectric.buildActivity(FilmListActivity.class, person).setup().get();
        assertEquals(Arrays.asList("Последний рейс", "Тихая гавань", "Город огней"), shownTitles(byPerson, 3));
        assertEquals("Мария Лебедева", toolbarTitle(byPerson));
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void coverAndBackdropSizeThemselvesFromTheScreenWidth() {
        // The activity is only built, not set up, and serves just as a context for inflation.
        LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(FilmListActivity.class).get());
        View cover = inflater.inflate(R.layout.filmlist_item, null).findViewById(R.id.film_cover);
        View backdrop = inflater.inflate(R.layout.fragment_filminfo, null).findViewById(R.id.backdrop);
        // measure(0, 0) passes UNSPECIFIED specs, so the sizes come from the views themselves.
        cover.measure(0, 0);
        backdrop.measure(0, 0);

        // 360 is one third of the 1080 px width; the backdrop below takes the full 1080.
        assertEquals(360, cover.getMeasuredWidth());
        assertEquals(545, cover.getMeasuredHeight());
        assertEquals(1080, backdrop.getMeasuredWidth());
        assertEquals(451, backdrop.getMeasuredHeight());
    }
}
