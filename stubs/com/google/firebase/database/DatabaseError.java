// Stand-in for Realtime Database's DatabaseError (library not served): why the backend refused a read.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public Exception toException() {
        return new RuntimeException("Database error: " + message);
    }
}
