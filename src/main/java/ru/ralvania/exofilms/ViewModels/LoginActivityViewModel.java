/*
 * A view model whose only job is to pass login credentials to a FilmRepository it creates itself.
 * It returns the repository's LiveData of the auth token resource as is.
 */
package ru.ralvania.exofilms.ViewModels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import ru.ralvania.exofilms.model.AuthToken;
import ru.ralvania.exofilms.model.Resource;
import ru.ralvania.exofilms.network.FilmRepository;

public class LoginActivityViewModel extends ViewModel {

    private FilmRepository repository;

    /**
     * Each view model instance owns one repository, which lives as long as the view model does.
     */
    public LoginActivityViewModel() {
        this.repository = new FilmRepository();
    }

    public LiveData<Resource<AuthToken>> login(String email, String password) {
        return repository.login(email, password);
    }

}
