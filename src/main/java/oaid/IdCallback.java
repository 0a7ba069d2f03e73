/*
 * Outcome of an asynchronous ID lookup: a result with a support flag, or failure.
 */
package oaid;

public interface IdCallback {

    void onResult(boolean supported);

    void onFailed();
}
