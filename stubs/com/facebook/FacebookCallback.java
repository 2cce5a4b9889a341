// Stand-in for the Facebook SDK's FacebookCallback (the served SDK can't sign in here): a login's outcome.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
