/*
 * Shows the combined film and person search results for a query that arrives in the launching
 * intent. onCreate reads the query, puts it in the toolbar, wires a grid RecyclerView to a
 * SearchAdapter, and then observes the view model's searchAll LiveData. Each LOADING, ERROR or
 * SUCCESS update drives the loading indicator, and on success the results go to the adapter.
 * Tapping a result opens either a person's film list or a film's info screen, chosen by the item's
 * runtime class.
 */
package ru.ralvania.exofilms;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;

import ru.ralvania.exofilms.ViewModels.MainActivityViewModel;
import ru.ralvania.exofilms.adapters.SearchAdapter;
import ru.ralvania.exofilms.model.FilmSummary;
import ru.ralvania.exofilms.model.Person;
import ru.ralvania.exofilms.model.Resource;
import ru.ralvania.exofilms.model.SearchResults;
import ru.ralvania.exofilms.model.Status;

public class SearchActivity extends AppCompatActivity {

    private AVLoadingIndicatorView loadingIndicator;

    /**
     * Search text from the "query" intent extra; if the launcher did not set it, both the toolbar
     * title and the searchAll call receive null.
     */
    String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_search);

        query = getIntent().getStringExtra("query");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(query);
        setSupportActionBar(toolbar);


        loadingIndicator = findViewById(R.id.avi);

        // The provider is scoped to this activity, so the same MainActivityViewModel survives
        // configuration changes, but searchAll is still called again on every onCreate.
        MainActivityViewModel viewModel = ViewModelProviders.of(SearchActivity.this).get(MainActivityViewModel.class);
        RecyclerView rv = findViewById(R.id.search_data_list);
        // The column count comes from the same integer resource that FilmCover divides the screen
        // width by, so each grid cell matches a cover's measured width.
        rv.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.count_covers_in_start_page)));
        SearchAdapter adapter = new SearchAdapter(this);
        rv.setAdapter(adapter);
        adapter.setClickListener(new SearchAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, Object item) {
                // This is an exact class comparison, not instanceof: a subclass of Person or
                // FilmSummary matches neither branch, and the click does nothing.
                if (item.getClass() == Person.class) {
                    Intent intent = new Intent(SearchActivity.this, FilmListActivity.class);
                    Person person = (Person) item;
                    // The id is sent as a String extra, so anything reading "person_id" receives a
                    // String rather than an int.
                    intent.putExtra("person_id", String.valueOf(person.getId()));
                    intent.putExtra("title", person.getName());
                    SearchActivity.this.startActivity(intent);
                } else if (item.getClass() == FilmSummary.class) {
                    // Passes the clicked cell's cover and title views along with the film itself.
                    FilmInfoActivity.start(
                            SearchActivity.this,
                            v.findViewById(R.id.film_cover),
                            v.findViewById(R.id.film_title),
                            (FilmSummary) item
                    );
                }
            }
        });

        // The observer is tied to this activity's lifecycle, so updates are delivered only while
        // it is started, and the observer is removed on destroy.
        viewModel.searchAll(query).observe(this, new Observer<Resource<SearchResults>>() {
            @Override
            public void onChanged(Resource<SearchResults> resource) {
                if (resource.status == Status.LOADING) {
                    SearchActivity.this.showLoading();
                } else if (resource.status == Status.ERROR) {
                    Toast.makeText(SearchActivity.this, resource.message, Toast.LENGTH_SHORT).show();
                    SearchActivity.this.hideLoading();
                } else if (resource.status == Status.SUCCESS) {
                    // clear is false, so each SUCCESS appends to what the adapter already holds; a
                    // second SUCCESS emission would list every result twice.
                    adapter.setResults(resource.data, false);
                    SearchActivity.this.hideLoading();
                }
            }
        });
    }

    /**
     * Called by the search observer after both ERROR and SUCCESS updates; showLoading runs on
     * LOADING.
     */
    public void hideLoading() {
        this.loadingIndicator.b();
    }

    public void showLoading() {
        this.loadingIndicator.a();
    }

}
