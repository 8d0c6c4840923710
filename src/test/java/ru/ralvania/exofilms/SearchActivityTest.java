/*
 * Robolectric tests of search against the local backend. Submitting a query in the film list's
 * search view starts SearchActivity with a query extra. The results list films before persons: a
 * film cell opens FilmInfoActivity, and a person cell opens FilmListActivity filtered by that
 * person. With the server stopped, the screen shows the load error and hides its indicator.
 */
package ru.ralvania.exofilms;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public final Host.Backend backend = new Host.Backend();

    @Test
    public void searchFromTheFilmListShowsFilmsThenPersonsAndOpensThem() {
        FilmListActivity filmList = Robolectric.buildActivity(FilmListActivity.class).setup().get();
        Toolbar toolbar = filmList.findViewById(R.id.toolbar);
        // The options menu is built while the looper runs, so the test waits for the search item
        // before using it.
        Host.waitFor(() -> toolbar.getMenu().findItem(R.id.action_search) != null);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("мор", true);
        // setQuery with submit=true fires onQueryTextSubmit, which records the start of
        // SearchActivity.
        Intent search = shadowOf(filmList).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("мор", search.getStringExtra("query"));

        // Robolectric does not launch the recorded intent, so it is used to build SearchActivity
        // directly.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        assertEquals(Arrays.asList("Морской волк", "Иван Морозов"), FilmListActivityTest.shownTitles(activity, 2));

        RecyclerView list = activity.findViewById(R.id.search_data_list);
        list.getChildAt(0).performClick();
        // Settle so the delayed click has started its activity before it is read.
        Host.settle();
        Intent film = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilmInfoActivity.class.getName(), film.getComponent().getClassName());
        assertEquals(2, film.getIntExtra("film_id", 0));

        list.getChildAt(1).performClick();
        Host.settle();
        Intent person = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilmListActivity.class.getName(), person.getComponent().getClassName());
        // The person cell passes its id as a String extra, matching what FilmListActivity reads.
        assertEquals("101", person.getStringExtra("person_id"));
        assertEquals("Иван Морозов", person.getStringExtra("title"));
    }

    @Test
    public void failedSearchShowsTheErrorAndHidesTheIndicator() {
        // Stopped before launch, so the very first search request fails.
        backend.server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("query", "мор");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        Host.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Ошибка загрузки", ShadowToast.getTextOfLatestToast());
        // The indicator must end up GONE after the error, not just stop animating.
        assertEquals(View.GONE, activity.findViewById(R.id.avi).getVisibility());
    }
}
