/*
 * Shows a grid of films for a filter built from the launching intent. The filter comes from a deep
 * link's query parameters, or from a person_id extra when there is no link. The first page is
 * loaded with that filter. The adapter then asks for each further page through its pagination
 * listener, and every SUCCESS is handed to setPage with a flag saying whether it starts the list.
 * Tapping a film opens FilmInfoActivity, submitting a search opens SearchActivity, and the login
 * menu item opens LoginActivity.
 */
package ru.ralvania.exofilms;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

import ru.ralvania.exofilms.ViewModels.MainActivityViewModel;
import ru.ralvania.exofilms.adapters.FilmAdapter;
import ru.ralvania.exofilms.model.FilmSummary;
import ru.ralvania.exofilms.model.Resource;
import ru.ralvania.exofilms.model.SearchPage;
import ru.ralvania.exofilms.model.Status;

/**
 * Grid of films, unfiltered or filtered by the person_id extra or by the filters of a
 * film_list_activity:// link. Pages are appended as the last cell is bound.
 */
public class FilmListActivity extends AppCompatActivity {

    /**
     * Kept in fields so loadPage can reach the indicator, view model and adapter from the
     * pagination callback.
     */
    private AVLoadingIndicatorView loadingIndicator;
    private MainActivityViewModel viewModel;
    private FilmAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // An empty map requests the unfiltered list.
        Map<String, String> params = new HashMap<>();
        // Default toolbar title; replaced by the link's title parameter or by the title extra.
        String title = getString(R.string.app_name);
        Uri data = getIntent().getData();
        // A data URI wins; the person_id extra is read only when the intent carries no URI.
        if (data != null) {
            for (String key : data.getQueryParameterNames()) {
                // title labels the screen and is not sent as a filter. For example,
                // ?genre_id=1&title=Драма gives params {genre_id=1} and the toolbar title "Драма".
                if (key.equals("title")) {
                    title = data.getQueryParameter(key);
                } else {
                    // getQueryParameterNames yields each key once, and getQueryParameter returns
                    // the first value of a repeated key.
                    params.put(key, data.getQueryParameter(key));
                }
            }
        } else if (getIntent().hasExtra("person_id")) {
            // Read as a String extra, so callers must put it as a string, as the tests do with
            // "104".
            params.put("person_id", getIntent().getStringExtra("person_id"));
            title = getIntent().getStringExtra("title");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);

        loadingIndicator = findViewById(R.id.avi);
        viewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);

        RecyclerView rv = findViewById(R.id.search_data_list);
        // The column count comes from a resource and can therefore differ between screen
        // configurations.
        rv.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.count_covers_in_start_page)));
        adapter = new FilmAdapter(this);
        rv.setAdapter(adapter);
        adapter.setClickListener(new FilmAdapter.FilmClickListener() {
            @Override
            public void onFilmClick(View view, FilmSummary film) {
                // Passes the cover and title views inside the tapped cell as the shared elements.
                FilmInfoActivity.start(FilmListActivity.this, view.findViewById(R.id.film_cover), view.findViewById(R.id.film_title), film);
            }
        });
        // The map passed here comes from the adapter for the next page, not the map built above.
        adapter.setPaginationListener(new FilmAdapter.PaginationListener() {
            @Override
            public void onLoadMore(Map<String, String> params) {
                loadPage(params, false);
            }
        });

        // first=true tells the adapter this page starts the list.
        loadPage(params, true);
    }

    /**
     * Each call makes a new observation of the view model's LiveData; first is captured by the
     * observer and passed on unchanged.
     */
    private void loadPage(Map<String, String> params, final boolean first) {
        viewModel.searchFilms(params).observe(this, new Observer<Resource<SearchPage>>() {
            @Override
            public void onChanged(Resource<SearchPage> resource) {
                if (resource.status == Status.LOADING) {
                    loadingIndicator.a();
                } else if (resource.status == Status.ERROR) {
                    loadingIndicator.b();
                    // Only the generic message is shown here, unlike the film and login screens,
                    // which prefer errorBody.
                    Toast.makeText(FilmListActivity.this, resource.message, Toast.LENGTH_SHORT).show();
                } else if (resource.status == Status.SUCCESS) {
                    loadingIndicator.b();
                    // With first false the page is added to what is already shown.
                    adapter.setPage(resource.data, first);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.film_list, menu);
        // The SearchView is the action view of the search menu item.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query goes to SearchActivity as the "query" extra. Returning true marks the
                // submit as handled.
                Intent intent = new Intent(FilmListActivity.this, SearchActivity.class);
                intent.putExtra("query", query);
                startActivity(intent);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the default behaviour, so nothing is searched
                // until submit.
                return false;
            }
        });
        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_login) {
            startActivity(new Intent(this, LoginActivity.class));
            return true;
        }
        // Items other than login fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
