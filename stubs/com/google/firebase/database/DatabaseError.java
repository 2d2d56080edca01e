/*
 * Stand-in for Firebase's DatabaseError, the reason a read was cancelled. The in-memory database
 * of these stand-ins grants every read, so none is made.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
