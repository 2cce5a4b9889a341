// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException (library not served): the credential
// already belongs to another account (the backend answers 409).
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthUserCollisionException extends FirebaseException {
    public FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
