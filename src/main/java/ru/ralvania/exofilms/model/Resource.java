/*
 * Wraps a value with a Status so callers can tell loaded data, an error and an in-progress load
 * apart. Instances come only from the three factories, which set the status, data and message.
 */
package ru.ralvania.exofilms.model;

public class Resource<T> {

    public final Status status;
    public final T data;
    public String message;
    /**
     * No factory sets this field, so it stays null unless assigned after construction.
     */
    public String errorBody;

    private Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(String msg, T data) {
        return new Resource<>(Status.ERROR, data, msg);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, null);
    }
}
