/*
 * Reads an asset SQL script whole into memory as UTF-8, splits it into statements at unquoted
 * semicolons, and runs each statement through execSQL, optionally inside one transaction.
 */
package com.fennolor.online.englishtest.library;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs SQL script files shipped in the assets.
 */
public class DbUtils {

    /**
     * Executes every statement of the script at assetPath; statements end with a semicolon outside
     * quotes. With inTransaction the whole script is applied or none of it.
     */
    public static void executeSqlScript(Context context, SQLiteDatabase db, String assetPath, boolean inTransaction) throws IOException {
        InputStream input = context.getAssets().open(assetPath);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        try {
            // The whole file is buffered before decoding, so a multi-byte UTF-8 character split
            // across two 8192-byte reads still decodes correctly.
            while ((read = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
        } finally {
            input.close();
        }
        String script = bytes.toString("UTF-8");

        if (inTransaction) {
            db.beginTransaction();
        }
        try {
            boolean quoted = false;
            int start = 0;
            for (int i = 0; i < script.length(); i++) {
                char c = script.charAt(i);
                if (c == '\'') {
                    // Each single quote flips the flag, so a doubled quote inside a string literal
                    // flips it twice and leaves the state unchanged. A semicolon inside quotes
                    // does not end a statement.
                    quoted = !quoted;
                } else if (c == ';' && !quoted) {
                    String statement = script.substring(start, i).trim();
                    // Blank pieces, such as the gap between two consecutive semicolons, are
                    // skipped.
                    if (statement.length() > 0) {
                        db.execSQL(statement);
                    }
                    // Text after the last unquoted semicolon is never executed, so each statement
                    // needs its closing semicolon.
                    start = i + 1;
                }
            }
            if (inTransaction) {
                // The transaction is marked successful only after every statement has run. If
                // execSQL throws, endTransaction in the finally block rolls back the whole script.
                db.setTransactionSuccessful();
            }
        } finally {
            if (inTransaction) {
                db.endTransaction();
            }
        }
    }
}
