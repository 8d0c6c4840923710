/*
 * A list adapter for persons that only grows, with no way to remove entries. Binding sets the name
 * and stores the Person as the row tag. It then either loads a photo by person id through Glide or
 * clears any pending load and shows a placeholder, depending on whether the person has a
 * description. A tap reaches PersonClickListener 200 ms later with the tagged Person.
 */
package ru.ralvania.exofilms.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import ru.ralvania.exofilms.R;
import ru.ralvania.exofilms.model.Person;

public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.PersonViewHolder> implements View.OnClickListener {

    List<Person> persons = new ArrayList<>();
    Context context;
    private PersonClickListener clickListener;

    public PersonAdapter(Context context) {
        this.context = context;
    }

    /**
     * Nothing is cleared or deduplicated, so adding the same list twice shows every person twice;
     * a null list throws NullPointerException. The elements are copied in, so later changes to the
     * argument list are not reflected.
     */
    public void addPersons(List<Person> persons) {
        this.persons.addAll(persons);
        notifyDataSetChanged();
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.person_list_item, parent, false);
        itemView.setOnClickListener(this);
        return new PersonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, int position) {
        holder.name.setText(persons.get(position).getName());
        holder.itemView.setTag(persons.get(position));
        // Only persons with a non-empty description get the suffix and a photo load; other rows
        // get the placeholder back.
        if (persons.get(position).getDescription() != null && !persons.get(position).getDescription().isEmpty()) {
            // Appends to the text set just above, so the name Ann with the description Actor shows
            // as "Ann (Actor)". That earlier setText resets the text on every rebind, which keeps
            // the suffix from stacking.
            holder.name.setText(holder.name.getText() + " (" + persons.get(position).getDescription() + ")");
            // getId must be non-null here, since toString is called on it; the photo address is
            // built from the same id.
            loadPhoto("https://media.example/api/image/person/" + persons.get(position).getId(),
                    holder, true, persons.get(position).getId().toString(), position);
        } else {
            // Clearing the target cancels any load started for the person this recycled holder
            // showed before, so a late photo cannot replace the placeholder.
            Glide.with(this.context).clear(holder.poster);
            holder.poster.setImageResource(R.drawable.person_placeholder);
        }

    }

    /**
     * Both callbacks return false, so Glide keeps its default behaviour: on success the drawable
     * is set into holder.poster, and the listener changes no outcome.
     */
    public void loadPhoto(final String photoUrl, final PersonViewHolder holder, final Boolean flag, final String personId, int position) {
        Glide.with(this.context).load(photoUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (flag) {
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(holder.poster);
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    @Override
    public void onClick(final View view) {
        if (clickListener != null) {
            // Same 200 ms deferral as FilmAdapter: the tag is read when the runnable runs on the
            // main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickListener.onPersonClick(view, (Person) view.getTag());
                }
            }, 200);
        }
    }

    public void setClickListener(PersonClickListener listener) {
        this.clickListener = listener;
    }

    public static class PersonViewHolder extends RecyclerView.ViewHolder {
        private ImageView poster;
        private TextView name;

        public PersonViewHolder(View v) {
            super(v);
            this.poster = v.findViewById(R.id.person_photo);
            this.name = v.findViewById(R.id.persone_name);
        }
    }

    public interface PersonClickListener {
        void onPersonClick(View view, Person person);
    }

}
