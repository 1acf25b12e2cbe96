/*
 * Holds one preference row: a numeric id, an int lock flag and a lock time string. It also
 * supplies the table name, column names and CREATE statement that DatabaseHelper uses.
 */
package com.belnotix.king.app.lockscreen;

public class PrefModel {
    public static final String TABLE_NAME = "pref_model";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_IS_LOCKED_ENABLED = "isLockEnabled";
    public static final String COLUMN_LOCKED_TIME = "lockTime";

    /**
     * An id of -1 marks a model not read from the table; AUTOINCREMENT ids start at 1, so -1 never
     * matches a stored row.
     */
    private int id = -1;
    /**
     * The flag is an int rather than a boolean; callers treat exactly 1 as enabled.
     */
    private int isLockEnabled = 0;
    private String lockTime = "";

    public static final String CREATE_TABLE =
            "CREATE TABLE "
                    + TABLE_NAME
                    + "("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_IS_LOCKED_ENABLED + " NUMERIC,"
                    + COLUMN_LOCKED_TIME + " TEXT"
                    + ")";

    public PrefModel() {
        isLockEnabled = 0;
        lockTime = "";
    }

    public PrefModel(int id, int isLockEnabled, String lockTime) {
        this.id = id;
        this.isLockEnabled = isLockEnabled;
        this.lockTime = lockTime;
    }

    /**
     * Leaves id at -1, which fits a row that has not been inserted yet.
     */
    public PrefModel(int isLockEnabled, String lockTime) {
        this.isLockEnabled = isLockEnabled;
        this.lockTime = lockTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int isLockEnabled() {
        return isLockEnabled;
    }

    public void setLockEnabled(int lockEnabled) {
        isLockEnabled = lockEnabled;
    }

    public String getLockTime() {
        return lockTime;
    }

    public void setLockTime(String lockTime) {
        this.lockTime = lockTime;
    }
}
