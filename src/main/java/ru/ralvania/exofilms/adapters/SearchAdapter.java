/*
 * An adapter that mixes films and persons in a single list of Object, with every row using the
 * film list item layout. setResults appends films first and then persons, so within one result the
 * films always come before the persons. Binding picks the title and image by exact runtime class.
 * The item is stored as the row tag and handed, untyped, to ItemClickListener 200 ms after a tap,
 * so the receiver must tell the types apart.
 */
package ru.ralvania.exofilms.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import ru.ralvania.exofilms.R;
import ru.ralvania.exofilms.model.FilmSummary;
import ru.ralvania.exofilms.model.Person;
import ru.ralvania.exofilms.model.SearchResults;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ItemViewHolder> implements View.OnClickListener {

    /**
     * Holds FilmSummary and Person objects; the order matches the setResults calls.
     */
    List<Object> items = new ArrayList<>();
    List<Person> persons = new ArrayList<>();
    Context context;
    private ItemClickListener clickListener;
    private Boolean loadingMore = false;
    private Boolean hasMore = false;

    public SearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Example: 3 films and 2 persons put films at positions 0-2 and persons at 3-4. With clear
     * false, earlier results stay ahead of these.
     */
    public void setResults(SearchResults searchResults, Boolean clear) {
        if(clear) items.clear();
        this.items.addAll(searchResults.getFilms());
        this.items.addAll(searchResults.getPersons());
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filmlist_item, parent, false);
        itemView.setOnClickListener(this);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Only exact Person or FilmSummary classes are rendered. Any other item keeps the title
        // and image a recycled holder last showed, though it is still tagged below.
        if (this.items.get(position).getClass() == Person.class) {
            holder.title.setText(((Person) this.items.get(position)).getName());
            // The image address is built from the person id alone, and the new Glide request
            // replaces whatever the recycled holder showed.
            Glide.with(this.context).load("http://st.kp.yandex.net/images/actor_iphone/iphone360_" + ((Person) this.items.get(position)).getId() + ".jpg").into(holder.poster);
        } else if (this.items.get(position).getClass() == FilmSummary.class) {
            holder.title.setText(((FilmSummary) this.items.get(position)).getTitleRus());
            Glide.with(this.context).load(((FilmSummary) this.items.get(position)).getBigCover()).into(holder.poster);
        }

        holder.itemView.setTag(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(final View view) {
        if (clickListener != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The listener receives the raw tag as an Object; SearchActivity casts it
                    // after checking its class.
                    clickListener.onItemClick(view, view.getTag());
                }
            }, 200);
        }
    }

    public void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView poster;
        private TextView title;

        public ItemViewHolder(View v) {
            super(v);
            this.poster = v.findViewById(R.id.film_cover);
            this.title = v.findViewById(R.id.film_title);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, Object item);
    }

}
