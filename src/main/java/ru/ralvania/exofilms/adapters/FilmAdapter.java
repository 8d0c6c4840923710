/*
 * A grid adapter for film summaries with endless scrolling. setPage replaces or appends one page
 * of films and records whether a next-page URL exists. Binding the last row then fires
 * PaginationListener once with that URL's query parameters, and the loadingMore flag blocks repeat
 * requests until the next setPage. A tap reaches FilmClickListener 200 ms later, carrying the
 * FilmSummary stored as the row's tag.
 */
package ru.ralvania.exofilms.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.ralvania.exofilms.R;
import ru.ralvania.exofilms.model.FilmSummary;
import ru.ralvania.exofilms.model.SearchPage;

public class FilmAdapter extends RecyclerView.Adapter<FilmAdapter.FilmViewHolder> implements View.OnClickListener {

    List<FilmSummary> films = new ArrayList<>();
    Context context;
    private FilmClickListener clickListener;
    private PaginationListener paginationListener;
    /**
     * Set when a next-page request is sent and cleared by setPage; while it is true, binding the
     * last row sends nothing.
     */
    private Boolean loadingMore = false;
    private Boolean hasMore = false;
    /**
     * The latest page; its next-page URL supplies the parameters for the following request.
     */
    SearchPage page;

    public FilmAdapter(Context context) {
        this.context = context;
    }

    public void setPage(SearchPage page, Boolean clear) {
        // With clear false the films are appended, so passing the same page twice duplicates its
        // rows. getNextPage must be non-null, because isEmpty is called on it below.
        if(clear) films.clear();
        this.page = page;
        this.films.addAll(page.getFilms());
        hasMore = !page.getNextPage().isEmpty();
        loadingMore = false;
        notifyDataSetChanged();
    }

    @Override
    public FilmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filmlist_item, parent, false);
        itemView.setOnClickListener(this);
        return new FilmViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FilmViewHolder holder, int position) {
        holder.title.setText(films.get(position).getTitleRus());
        Glide.with(context).load(films.get(position).getBigCover()).into(holder.poster);

        // The tag links the row to its current film, so the delayed click reads whichever film is
        // bound when it fires.
        holder.itemView.setTag(films.get(position));

        // When the last item is bound, request the next page using the query of its URL
        if (position >= getItemCount() - 1 && hasMore && !loadingMore && paginationListener != null) {
            loadingMore = true;
            HashMap<String, String> params = new HashMap<>();
            Uri uri = Uri.parse(page.getNextPage());
            for (String key : uri.getQueryParameterNames()) {
                params.put(key, uri.getQueryParameter(key));
            }
            paginationListener.onLoadMore(params);
        }
    }

    @Override
    public int getItemCount() {
        return films.size();
    }

    @Override
    public void onClick(final View view) {
        if (clickListener != null) {
            // The Handler uses the calling thread's looper, which is the main thread for click
            // callbacks. The view's tag is read when the runnable runs, not at tap time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickListener.onFilmClick(view, (FilmSummary) view.getTag());
                }
            }, 200);
        }
    }

    public void setClickListener(FilmClickListener listener) {
        this.clickListener = listener;
    }

    public void setPaginationListener(PaginationListener listener) {
        this.paginationListener = listener;
    }

    public static class FilmViewHolder extends RecyclerView.ViewHolder {
        private ImageView poster;
        private TextView title;

        public FilmViewHolder(View v) {
            super(v);
            this.poster = v.findViewById(R.id.film_cover);
            this.title = v.findViewById(R.id.film_title);
        }
    }

    public interface FilmClickListener {
        void onFilmClick(View view, FilmSummary film);
    }

    public interface PaginationListener{
        void onLoadMore(Map<String, String> params);
    }

}
