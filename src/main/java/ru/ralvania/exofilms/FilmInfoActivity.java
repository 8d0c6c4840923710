/*
 * Opens and fills a film's details screen. start puts the film's id and Russian title into the
 * intent and pairs the tapped cover and title views for a shared-element transition. onCreate asks
 * the view model for that id and handles each Resource state: LOADING and ERROR drive the
 * indicator, ERROR also shows a toast, and SUCCESS keeps the film and places a FilmInfoFragment in
 * the container. showActors reads the kept film, so it may only run after a SUCCESS has set it.
 */
package ru.ralvania.exofilms;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;

import ru.ralvania.exofilms.ViewModels.FilmInfoFragmentViewModel;
import ru.ralvania.exofilms.fragments.FilmInfoFragment;
import ru.ralvania.exofilms.fragments.PersonsFragment;
import ru.ralvania.exofilms.model.Film;
import ru.ralvania.exofilms.model.FilmSummary;
import ru.ralvania.exofilms.model.Resource;
import ru.ralvania.exofilms.model.Status;

/**
 * Loads one film and shows it in FilmInfoFragment; the actors button swaps in PersonsFragment.
 */
public class FilmInfoActivity extends AppCompatActivity {

    /**
     * Null until the SUCCESS branch assigns it; showActors dereferences it.
     */
    private Film film;

    public static void start(Activity activity, View cover, View title, FilmSummary film) {
        Intent intent = new Intent(activity, FilmInfoActivity.class);
        intent.putExtra("film_id", film.getId());
        intent.putExtra("title", film.getTitleRus());
        // "cover" and "title" are shared-element names, so the matching views in the opened screen
        // must carry the same transition names for the animation to link them.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                Pair.create(cover, "cover"), Pair.create(title, "title"));
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film_info);
        // Uses the title put by start; an intent without it leaves a null title.
        setTitle(getIntent().getStringExtra("title"));

        final AVLoadingIndicatorView loadingIndicator = findViewById(R.id.avi);
        FilmInfoFragmentViewModel viewModel = ViewModelProviders.of(this).get(FilmInfoFragmentViewModel.class);
        // A missing film_id extra falls back to 0. Because the observer is bound to this
        // activity's lifecycle, it is removed when the activity is destroyed.
        viewModel.getFilm(getIntent().getIntExtra("film_id", 0)).observe(this, new Observer<Resource<Film>>() {
            @Override
            public void onChanged(Resource<Film> resource) {
                if (resource.status == Status.LOADING) {
                    loadingIndicator.a();
                } else if (resource.status == Status.ERROR) {
                    loadingIndicator.b();
                    // A server error body is shown in preference to the generic message, so for
                    // example an unknown film shows the backend's own text.
                    Toast.makeText(FilmInfoActivity.this, resource.errorBody != null ? resource.errorBody : resource.message, Toast.LENGTH_SHORT).show();
                } else if (resource.status == Status.SUCCESS) {
                    loadingIndicator.b();
                    film = resource.data;
                    // replace, not add, so a second SUCCESS swaps the details fragment instead of
                    // stacking a copy.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, FilmInfoFragment.newInstance(film))
                            .commit();
                }
            }
        });
    }

    public void showActors() {
        // The back-stack entry makes Back return to the details fragment instead of closing the
        // activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, PersonsFragment.newInstance(film.getPersons()))
                .addToBackStack(null)
                .commit();
    }
}
