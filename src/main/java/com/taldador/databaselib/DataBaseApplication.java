/*
 * Keeps the app-wide Room database in a static field that only onCreate assigns, so any code
 * reading it before that call sees null.
 */
package com.taldador.databaselib;

import android.app.Application;

import androidx.room.Room;

import app.db.AppDatabase;

/**
 * Module application of the database: MyApplication creates it, attaches it to its own base
 * context and calls onCreate, which opens the database that the download, upload and homework code
 * reach through the static field.
 */
public class DataBaseApplication extends Application {

    public static final String DATABASE_NAME = "xiaoka_db";

    /**
     * Null until onCreate runs, and replaced by a new instance if onCreate runs again.
     */
    public static AppDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();
        // The DAOs are called from the main thread (download progress, homework history).
        database = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                .allowMainThreadQueries()
                .build();
    }
}
