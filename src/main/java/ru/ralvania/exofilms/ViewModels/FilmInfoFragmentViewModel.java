/*
 * A thin view model that creates its own FilmRepository and forwards film and video lookups to it,
 * returning the repository's LiveData unchanged. The film lookup takes an int id, while the video
 * lookup takes the id as a String.
 */
package ru.ralvania.exofilms.ViewModels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import ru.ralvania.exofilms.model.Film;
import ru.ralvania.exofilms.model.ImageEntry;
import ru.ralvania.exofilms.model.Resource;
import ru.ralvania.exofilms.network.FilmRepository;

public class FilmInfoFragmentViewModel extends ViewModel {

    private FilmRepository repository;

    public FilmInfoFragmentViewModel() {
        this.repository = new FilmRepository();
    }

    public LiveData<Resource<Film>> getFilm(int filmId) {
        return repository.loadFilm(filmId);
    }

    public LiveData<ImageEntry> getVideo(String filmId) {
        return repository.loadVideo(filmId);
    }
}
