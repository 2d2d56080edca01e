/*
 * Stand-in for Firebase's DatabaseReference: a path into the in-memory tree of FirebaseDatabase.
 * setValue stores an object's fields there; a single-value listener gets what is stored, on the
 * main thread, as the service would answer.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Splits the path into keys, then walks the shared JSON tree under the database lock to store
 * Gson-serialized values or to copy out what a read finds.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] keys;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        // Unlike Firebase, which throws on paths containing '.', '#', '$', '[' or ']', this stub
        // accepts any characters.
        this.keys = path.replaceAll("^/+|/+$", "").split("/+");
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, String.join("/", keys) + "/" + path);
    }

    public void setValue(Object value) {
        synchronized (database) {
            JsonObject node = database.root;
            for (int i = 0; i < keys.length - 1; i++) {
                JsonElement next = node.get(keys[i]);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    node.add(keys[i], next);
                }
                node = next.getAsJsonObject();
            }
            node.add(keys[keys.length - 1], new Gson().toJsonTree(value));
        }
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final JsonElement value;
        synchronized (database) {
            JsonElement node = database.root;
            for (String key : keys) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
            }
            value = node == null ? null : node.deepCopy();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(value));
            }
        });
    }
}
