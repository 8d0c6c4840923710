/*
 * The three states a Resource can carry, set by its factories.
 */
package ru.ralvania.exofilms.model;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
