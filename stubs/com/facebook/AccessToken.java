// Stand-in for the Facebook SDK's AccessToken (the served SDK can't sign in here): the token the stand-in
// login screen issued for the Facebook account the user picked (JWT-shaped: id, name, e-mail if shared).
package com.facebook;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
