/*
 * Shows a film's actors in a grid and opens a film list for the tapped person. The credits travel
 * as JSON in the "persons" argument: newInstance writes them, onCreate parses them back, and
 * onCreateView feeds cast.getActors() to a PersonAdapter. The grid's column count comes from an
 * integer resource, read on creation and again on configuration change.
 */
package ru.ralvania.exofilms.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import ru.ralvania.exofilms.FilmListActivity;
import ru.ralvania.exofilms.R;
import ru.ralvania.exofilms.adapters.PersonAdapter;
import ru.ralvania.exofilms.model.FilmCredits;
import ru.ralvania.exofilms.model.Person;

public class PersonsFragment extends Fragment {

    FilmCredits cast;

    RecyclerView personsList;


    public static PersonsFragment newInstance(FilmCredits cast) {
        PersonsFragment fragment = new PersonsFragment();

        Bundle bundle = new Bundle();

        // The credits are stored as JSON under "persons", which onCreate parses back into
        // FilmCredits.
        bundle.putString("persons", new Gson().toJson(cast));

         fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Missing arguments mean the fragment was not built through newInstance, so it fails
        // early.
        if (getArguments() != null && getArguments().containsKey("persons")) {

            cast=new Gson().fromJson(getArguments().getString("persons"), FilmCredits.class);

        } else {
            throw new IllegalArgumentException("Must be created through newInstance(...)");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_filminfo_persons, container, false);

        personsList = v.findViewById(R.id.persons_list);

        // The column count comes from an integer resource, so it can differ between configurations
        // such as screen orientation.
        personsList.setLayoutManager(new GridLayoutManager(getContext(), getContext().getResources().
                getInteger(R.integer.count_covers_in_start_page)));
        PersonAdapter adapter = new PersonAdapter(getContext());

        adapter.addPersons(cast.getActors());

        adapter.setClickListener(new PersonAdapter.PersonClickListener() {
            @Override
            public void onPersonClick(View v, Person person) {
                // The person id is passed as a string under "person_id" and the name under "title"
                // for FilmListActivity.
                Intent i = new Intent(getActivity(), FilmListActivity.class);
                i.putExtra("person_id", String.valueOf(person.getId()));
                i.putExtra("title", person.getName());
                startActivity(i);
            }
        });


        personsList.setAdapter(adapter);

        return v;
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs when the host is kept across a configuration change instead of being recreated; it
        // rereads the column count and applies it to the existing grid, so personsList must
        // already exist from onCreateView.
        GridLayoutManager lm = (GridLayoutManager) personsList.getLayoutManager();
        int spanCount = getResources().getInteger(R.integer.count_covers_in_start_page);
        lm.setSpanCount(spanCount);
    }




}
