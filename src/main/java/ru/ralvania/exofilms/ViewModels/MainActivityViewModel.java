/*
 * Forwards two kinds of search to a FilmRepository created per view model instance. One is a paged
 * film search built from a parameter map, and the other is a combined films-and-persons search
 * from free text.
 */
package ru.ralvania.exofilms.ViewModels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import java.util.Map;

import ru.ralvania.exofilms.model.Resource;
import ru.ralvania.exofilms.model.SearchPage;
import ru.ralvania.exofilms.model.SearchResults;
import ru.ralvania.exofilms.network.FilmRepository;

public class MainActivityViewModel extends ViewModel {

    private FilmRepository repository;

    public MainActivityViewModel() {
        this.repository = new FilmRepository();
    }

    public LiveData<Resource<SearchPage>> searchFilms(Map<String, String> params) {
        return repository.loadFilms(params);
    }

    /**
     * Returns whatever LiveData the repository produces; SearchActivity calls this once in each
     * onCreate.
     */
    public LiveData<Resource<SearchResults>> searchAll(String query) {
        return repository.search(query);
    }

}
