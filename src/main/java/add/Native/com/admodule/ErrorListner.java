/*
 * Callback that each request's caller implements to receive that request's outcome.
 */
package add.Native.com.admodule;

/**
 * Receives the result of one AddShow request: the parsed model (or text) on success, a message
 * (possibly null) on failure.
 */
public interface ErrorListner {
    void onLoaded(Object result);

    void onFailed(Object error);
}
