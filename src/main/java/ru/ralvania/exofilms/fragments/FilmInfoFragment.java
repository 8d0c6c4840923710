/*
 * Builds the detail screen for one film whose JSON travels in the fragment arguments: onCreate
 * parses it back into a Film, and onCreateView reads that Film to fill the texts, load the
 * backdrop and wire three buttons. The trailer button starts PlayerActivity with a URL picked from
 * a fallback chain. The play button asks FilmInfoFragmentViewModel for a video link, then opens
 * the built-in player or a player choice, and the actors button hands over to the host activity.
 * Every view and listener reads film, so onCreate must have set it before onCreateView runs.
 */
package ru.ralvania.exofilms.fragments;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.startapp.android.publish.adsCommon.StartAppAd;

import ru.ralvania.exofilms.FilmInfoActivity;
import ru.ralvania.exofilms.PlayerActivity;
import ru.ralvania.exofilms.R;
import ru.ralvania.exofilms.Utils.FilmBackdor;
import ru.ralvania.exofilms.ViewModels.FilmInfoFragmentViewModel;
import ru.ralvania.exofilms.model.Film;
import ru.ralvania.exofilms.model.FilmCredits;
import ru.ralvania.exofilms.model.ImageEntry;

/**
 * Shows one film. The film arrives as JSON in the arguments and must be set through newInstance.
 */
public class FilmInfoFragment extends Fragment  {

    FilmCredits cast;

    /**
     * Set once in onCreate from the arguments; the listeners below read it when they are clicked,
     * not when they are registered.
     */
    Film film;

    private StartAppAd ad;

    public FilmInfoFragment() {
        ad = new StartAppAd(getActivity());
    }


    /**
     * Serializes the film with Gson under the "film" key, so the fragment can be rebuilt from its
     * arguments alone and onCreate can reverse the step.
     */
    public static FilmInfoFragment newInstance(Film film) {
        FilmInfoFragment fragment = new FilmInfoFragment();

        Bundle bundle = new Bundle();
        bundle.putString("film", new Gson().toJson(film));

        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments or the "film" key there is no film to show, so creation stops here
        // with IllegalArgumentException instead of failing later in onCreateView.
        if (getArguments() != null && getArguments().containsKey("film")) {
            film = new Gson().fromJson(getArguments().getString("film"), Film.class);

            // The credits are taken from the parsed film right away, so both fields come from the
            // same argument string.
            cast = film.getPersons();

        } else {
            throw new IllegalArgumentException("Must be created through newInstance(...)");
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        View v = inflater.inflate(R.layout.fragment_filminfo, container, false);

        // The view model comes from ViewModelProviders scoped to this fragment, and it is final so
        // the play button's listener can capture it.
        final FilmInfoFragmentViewModel model = ViewModelProviders.of(this).get(FilmInfoFragmentViewModel.class);

        Button buttonTrailer = v.findViewById(R.id.button_trailer);
        Button buttonPlayFilm = v.findViewById(R.id.button_play_film);

        TextView title = v.findViewById(R.id.fil_title);
        TextView trivia = v.findViewById(R.id.trivial_data);


        final FilmBackdor backdrop = v.findViewById(R.id.backdrop);


        // The backdrop is loaded into a custom target instead of straight into the view, so the
        // loaded image can be read back as a bitmap for the status bar colour.
        Glide.with(this)
                .load(film.getBackdrop())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                        backdrop.setImageDrawable(resource);

                        Bitmap bitmap = ( (BitmapDrawable) backdrop.getDrawable()).getBitmap();

                        // Window.setStatusBarColor exists only from Lollipop on, so older devices
                        // keep their status bar colour.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            FilmInfoFragment.this.getActivity().getWindow()
                                    .setStatusBarColor(android.support.v7.d.b_2.a(bitmap).a().a(0));
                        }
                    }
                });

        title.setText(film.getTitleRus());



        // The empty start matters: when getTrailerKp() is null no branch runs, film.getTrailer()
        // is never consulted, and the button below is hidden.
        String trailerSrc ="";

        // URLs are tried from primary to tertiary, then film.getTrailer(), which may be null.
        if (film.getTrailerKp() != null) {
            if (film.getTrailerKp().getPrimaryUrl()!=null) {
                trailerSrc = film.getTrailerKp().getPrimaryUrl();
            } else if (film.getTrailerKp().getSecondaryUrl()!=null) {
                trailerSrc = film.getTrailerKp().getSecondaryUrl();
            } else if (film.getTrailerKp().getTertiaryUrl() != null) {
                trailerSrc = film.getTrailerKp().getTertiaryUrl();
            } else {
                trailerSrc = film.getTrailer();
            }
        }

        // Both a null from getTrailer() and an empty string hide the button; INVISIBLE keeps its
        // space in the layout, and no click listener is set.
        if (trailerSrc == null || trailerSrc.isEmpty()) {
            buttonTrailer.setVisibility(View.INVISIBLE);
        } else {

            // trailerSrc is reassigned above, so the anonymous listener needs this final copy to
            // capture it.
            final String finalTrailerSrc = trailerSrc;

            buttonTrailer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), PlayerActivity.class);
                    // Trailer intents carry only a label and the URL; unlike the film intents they
                    // pass no film_id.
                    i.putExtra("label", "EXOFILMS: " + film.getTitleRus() + " ТРЕЙЛЕР ");
                    i.putExtra("video_url", finalTrailerSrc);
                    startActivity(i);
                }
            });

        }


            buttonPlayFilm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click registers a new observer for the link request, tied to this
                // fragment's lifecycle.
                model.getVideo(film.getMobiLinkId().toString())
                        .observe(FilmInfoFragment.this, new Observer<ImageEntry>() {
                            @Override
                            public void onChanged(ImageEntry videoEntry) {

                                // null means the link request failed.
                                if (videoEntry == null) {
                                    Toast.makeText(getActivity(), "Ошибка загрузки", Toast.LENGTH_SHORT).show();
                                    return;
                                }


                                // Every ".lq." in the link is cut down to a single dot, e.g.
                                // "v.lq.mp4" becomes "v.mp4"; URLs without it pass unchanged.
                                String videoUrl = videoEntry.getUrl().replace(".lq.", ".");



                                // When external players are not allowed the built-in player starts
                                // at once; otherwise the user picks in showPlayerChoice, whose
                                // first item sends the same three extras.
                                if (!film.canExternalPlayer) {

                                    Intent i = new Intent(FilmInfoFragment.this.getActivity(), PlayerActivity.class);
                                    i.putExtra("label", "EXOFILMS: " + film.getTitleRus() );
                                    i.putExtra("film_id", film.getId());
                                    i.putExtra("video_url", videoUrl);
                                    FilmInfoFragment.this.startActivity(i);

                                } else {
                                    showPlayerChoice(videoUrl);
                                }


                            }
                        });

            }
        });

        TextView desc = v.findViewById(R.id.description);

        TextView year = v.findViewById(R.id.year);

        TextView rating = v.findViewById(R.id.rating);

        TextView info = v.findViewById(R.id.country);

        desc.setText(film.getDescription());

        // String.valueOf turns the values into text; an int handed straight to setText would be
        // taken as a string resource id.
        rating.setText(String.valueOf(film.getKpRating()));

        year.setText(String.valueOf(film.getYear()));

        info.setText(Html.fromHtml(film.buildInfoHtml()));

        // LinkMovementMethod makes the links in the info HTML react to taps; without it they
        // render but do nothing.
        info.setMovementMethod(LinkMovementMethod.getInstance());

        String tr = film.buildTriviaHtml();

        // A null trivia string hides the view but keeps its layout space.
        if (tr!=null) {
            trivia.setVisibility(View.VISIBLE);
            trivia.setText(Html.fromHtml(tr));
        } else {
            trivia.setVisibility(View.INVISIBLE);
        }



       // The click casts the host to FilmInfoActivity, so this fragment may only be hosted there;
       // any other host throws ClassCastException on click.
       Button moreActorsButton = v.findViewById(R.id.ButtonActors);

        moreActorsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ((FilmInfoActivity)getActivity()).showActors();
            }
        });



        return v;
    }


    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onPause() {

        super.onPause();
    }


    /// player choice dialog
    private void showPlayerChoice(final String videoUrl){

        // Offers two items in list order: index 0 opens PlayerActivity with label, film_id and
        // URL, and index 1 hands the URL to any app that views video/mp4.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Заголовок
        builder.setTitle("Чем воспроизвести?");

        // Список
        final String[] players = { "Встроенным плеером", "Внешним плеером"};


        builder.setItems(players, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:


                        Intent i = new Intent(getActivity(), PlayerActivity.class);
                        i.putExtra("label", "EXOFILMS: " + film.getTitleRus() );
                        i.putExtra("film_id", film.getId());
                        i.putExtra("video_url", videoUrl);
                        startActivity(i);

                        break;
                    case 1:

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                        // setDataAndType sets URI and MIME type together; Intent.setType would
                        // clear the URI and setData would clear the type, so the pair is set in
                        // one call.
                        intent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
                        // If no installed app handles the intent, ActivityNotFoundException is
                        // caught and a toast is shown instead of a crash.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(), "Нет внешнего плеера", Toast.LENGTH_SHORT).show();
                        }

                        break;

                }
            }
        });


        AlertDialog dialog = builder.create();

        dialog.show();
    }





}
