/*
 * Gson model of a film's credits, grouping people by role from the design, composer, writer,
 * editor, producer, actor and director fields. Only producers, actors and directors have getters;
 * Film reads directors and producers to build its links. A role missing from the response stays
 * null.
 */
package ru.ralvania.exofilms.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilmCredits {

    @SerializedName("design")
    @Expose
    private List<Person> designers = null;
    @SerializedName("composer")
    @Expose
    private List<Person> composers = null;
    @SerializedName("writer")
    @Expose
    private List<Person> writers = null;
    @SerializedName("editor")
    @Expose
    private List<Person> editors = null;
    @SerializedName("producer")
    @Expose
    private List<Person> producers = null;
    @SerializedName("actor")
    @Expose
    private List<Person> actors = null;
    @SerializedName("director")
    @Expose
    private List<Person> directors = null;

    public List<Person> getProducers() {
        return producers;
    }

    public List<Person> getActors() {
        return actors;
    }

    public List<Person> getDirectors() {
        return directors;
    }
}
