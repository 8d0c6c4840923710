/*
 * Signs a user in. Each tap on the login button sends the current text of both fields to the view
 * model and observes the result. LOADING and ERROR drive the indicator, and ERROR toasts the
 * server's error body or the generic message. SUCCESS stores the returned token in AppController
 * and closes the screen, so later backend requests can carry it.
 */
package ru.ralvania.exofilms;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.wang.avi.AVLoadingIndicatorView;

import ru.ralvania.exofilms.ViewModels.LoginActivityViewModel;
import ru.ralvania.exofilms.base.AppController;
import ru.ralvania.exofilms.model.AuthToken;
import ru.ralvania.exofilms.model.Resource;
import ru.ralvania.exofilms.model.Status;

/**
 * Logs in and stores the user token that the backend requests then carry.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        final EditText login = findViewById(R.id.login);
        final EditText password = findViewById(R.id.password);
        final AVLoadingIndicatorView loadingIndicator = findViewById(R.id.avi);
        final LoginActivityViewModel viewModel = ViewModelProviders.of(this).get(LoginActivityViewModel.class);

        findViewById(R.id.button_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at tap time. Every tap starts a new login call with its own
                // observer bound to this activity.
                viewModel.login(login.getText().toString(), password.getText().toString())
                        .observe(LoginActivity.this, new Observer<Resource<AuthToken>>() {
                            @Override
                            public void onChanged(Resource<AuthToken> resource) {
                                if (resource.status == Status.LOADING) {
                                    loadingIndicator.a();
                                } else if (resource.status == Status.ERROR) {
                                    loadingIndicator.b();
                                    // The error body is preferred, which is how "wrong login or
                                    // password" text from the server reaches the user.
                                    String text = resource.errorBody != null ? resource.errorBody : resource.message;
                                    Toast.makeText(LoginActivity.this, text, Toast.LENGTH_SHORT).show();
                                } else if (resource.status == Status.SUCCESS) {
                                    // The token is stored before finish so it is already in place
                                    // for whatever screen resumes next.
                                    AppController.getInstance().setUserToken(resource.data.getToken());
                                    finish();
                                }
                            }
                        });
            }
        });
    }
}
