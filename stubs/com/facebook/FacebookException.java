// Stand-in for the Facebook SDK's FacebookException (facebook-core can't sign in here: it needs a
// Facebook app id and facebook.com): a failed Facebook login.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
