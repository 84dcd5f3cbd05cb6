/*
 * The two outcomes of one request; HttpClientUtil.post calls exactly one of them.
 */
package app.model;

/**
 * Result of an HttpClientUtil request, handed over on the main thread.
 */
public interface HttpCallback {
    void onSuccess(String result);

    void onFailure();
}
