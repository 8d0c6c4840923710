/*
 * Gson model of a film's full record, holding details, trailer links, credits, countries, genres
 * and trivia as received. Two methods turn parts of it into HTML: buildInfoHtml lists countries,
 * genres, directors and producers as links under the film_list_activity scheme, and
 * buildTriviaHtml lists trivia items as a bulleted list. Any list the response omits stays null.
 */
package ru.ralvania.exofilms.model;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Film {

    @SerializedName("backdrop")
    @Expose
    private String backdrop;
    @SerializedName("year")
    @Expose
    private Integer year;
    @SerializedName("kp_rating")
    @Expose
    private Double kpRating;
    @SerializedName("trailer")
    @Expose
    private String trailer;
    @SerializedName("mobi_link_id")
    @Expose
    private Integer mobiLinkId;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("title_rus")
    @Expose
    private String titleRus;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("trailer_kp")
    @Expose
    private TrailerLinks trailerKp;
    @SerializedName("gallery")
    @Expose
    private List<Object> gallery = null;
    @SerializedName("triviaData")
    @Expose
    private List<Trivia> triviaData = null;
    /**
     * Public and read directly, unlike the other fields; null when the response omits
     * Can_external_player.
     */
    @SerializedName("Can_external_player")
    @Expose
    public Boolean canExternalPlayer;
    @SerializedName("persons")
    @Expose
    private FilmCredits persons;
    @SerializedName("comments")
    @Expose
    private List<Object> comments = null;
    @SerializedName("countries")
    @Expose
    private List<Country> countries = null;
    @SerializedName("genres")
    @Expose
    private List<Genre> genres = null;

    public String getBackdrop() {
        return backdrop;
    }

    public Integer getYear() {
        return year;
    }

    public Double getKpRating() {
        return kpRating;
    }

    public String getTrailer() {
        return trailer;
    }

    public Integer getMobiLinkId() {
        return mobiLinkId;
    }

    public String getDescription() {
        return description;
    }

    public String getTitleRus() {
        return titleRus;
    }

    public Integer getId() {
        return id;
    }

    public TrailerLinks getTrailerKp() {
        return trailerKp;
    }

    public List<Country> getCountries() {
        return countries;
    }

    public FilmCredits getPersons() {
        return persons;
    }

    /**
     * Builds four labelled sections separated by line breaks, each a comma-separated list of links
     * whose query carries an id and the URL-encoded title or name. The countries, genres and
     * persons fields, and both person lists, must be non-null. An empty list leaves its label with
     * nothing after it.
     */
    public String buildInfoHtml() {
        String html = "<b>Страна</b>: ";
        for (int i = 0; i < getCountries().size(); i++) {
            Country country = countries.get(i);
            // Each link carries the id and title as query parameters of the film_list_activity
            // scheme, e.g. country_id=5&title=USA for id 5 and title USA; the title is URL-encoded.
            html += "<a href=\"film_list_activity://film_list_activity?country_id=" + country.getId() + "&title=" + Uri.encode(country.getTitle()) + "\">" + country.getTitle() + "</a>";
            // The separator goes after every item except the last, so two countries give A, B.
            if (i < getCountries().size() - 1) {
                html += ", ";
            }
        }

        html += "<BR><br><b>Жанры</b>: ";
        for (int i = 0; i < genres.size(); i++) {
            Genre genre = genres.get(i);
            // Genre links also add inline capitalize styling to the title text.
            html += "<a href=\"film_list_activity://film_list_activity?genre_id=" + genre.getId() + "&title=" + Uri.encode(genre.getTitle()) + "\" style=\"text-transform: capitalize\">" + genre.getTitle() + "</a>";
            if (i < genres.size() - 1) {
                html += ", ";
            }
        }

        html += "<br><br><b>Режиссер</b>: ";
        // Directors and producers both produce a person_id parameter; nothing in the link marks
        // which role the person has.
        for (int i = 0; i < persons.getDirectors().size(); i++) {
            Person person = persons.getDirectors().get(i);
            html += "<a href=\"film_list_activity://film_list_activity?person_id=" + person.getId() + "&title=" + Uri.encode(person.getName()) + "\">" + person.getName() + "</a>";
            if (i < persons.getDirectors().size() - 1) {
                html += ", ";
            }
        }

        html += "<br><br><b>Продюссер</b>: ";
        for (int i = 0; i < persons.getProducers().size(); i++) {
            Person person = persons.getProducers().get(i);
            html += "<a href=\"film_list_activity://film_list_activity?person_id=" + person.getId() + "&title=" + Uri.encode(person.getName()) + "\">" + person.getName() + "</a>";
            if (i < persons.getProducers().size() - 1) {
                html += ", ";
            }
        }

        return html;
    }

    /**
     * Returns null when trivia is absent or empty, so a caller can skip the section; otherwise
     * each entry's text becomes one item in a list with a bold heading.
     */
    public String buildTriviaHtml() {
        if (triviaData == null || triviaData.size() == 0)
            return null;
        String html = "<ul><b>Знаете ли вы, что...</b> ";

        for (int i = 0; i < triviaData.size(); i++) {
            html += "<li> " + triviaData.get(i).getData() + "</li>";
        }
        html += "</ul>";
        return html;
    }

}
