package com.alnorio.subscriber.handler;

/** Shows an error of a request to the user. */
public interface ErrorHandler<T> {
    void showError(T error, Throwable e);
}
