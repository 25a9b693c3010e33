/*
 * Gives a no-op post-migration step for an AutoMigrationSpec; the database passed in is left
 * untouched.
 */
package db.migration.defaults;

import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AutoMigrationSpecDefaultsKt {
    public static void $default$onPostMigrate(AutoMigrationSpec $this$onPostMigrate, SupportSQLiteDatabase db) {
    }
}
