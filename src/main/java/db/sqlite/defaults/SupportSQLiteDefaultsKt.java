/*
 * Gives default answers about per-connection SQL on a SupportSQLiteDatabase.
 */
package db.sqlite.defaults;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SupportSQLiteDefaultsKt {
    /**
     * Reports false, consistent with execPerConnectionSQL below, which throws
     * UnsupportedOperationException for any sql and args.
     */
    public static boolean $default$isExecPerConnectionSQLSupported(SupportSQLiteDatabase $this$isExecPerConnectionSQLSupported) {
        return false;
    }

    public static void $default$execPerConnectionSQL(SupportSQLiteDatabase $this$execPerConnectionSQL, String sql, Object[] args) {
        throw new UnsupportedOperationException();
    }
}
