// Stand-in for Firebase Auth's FirebaseUserMetadata (library not served): when the backend replacement
// created the account.
package com.google.firebase.auth;

public class FirebaseUserMetadata {
    private final long creationTimestamp;

    FirebaseUserMetadata(long creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
    }

    /** Milliseconds since the epoch. */
    public long getCreationTimestamp() {
        return creationTimestamp;
    }
}
