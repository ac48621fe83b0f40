/*
 * Gives access to an SQLite database through SQLiteOpenHelper and runs SQL supplied by callers.
 * comando executes a whole script one statement at a time and returns a success text or the error
 * message. consulta, consultaList and consultaListIdVersion run a query and turn its rows into
 * printable text, a list of first-column values or RetornoIdVersion objects. onCreate and
 * onUpgrade do nothing, so opening the database creates no tables. Two methods return trigger
 * scripts as text, whose inner semicolons comando's splitting keeps inside one statement.
 */
package com.br.renvito.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.br.renvito.entidade.RetornoIdVersion;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "trigger_demo";
    public static final int version = 2;
    private static final String tagClasse="DatabaseHelper";

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public String comando(String query) {
        Log.i("renviTo", "DatabaseHelper - consulta(String sql)");
        String retorno = "";
        try {
            // execSQL runs only the first statement of a string, so a script is run one statement
            // at a time. A ';' inside quotes or inside a CREATE TRIGGER body before its END does
            // not end the statement.
            StringBuilder instrucao = new StringBuilder();
            // Example with the insertRecordTrigger script: the DROP piece ends in ';' and runs at
            // once. The CREATE TRIGGER piece is held while its UPDATE and SELECT RAISE pieces are
            // added, and it runs when ' END' completes it. The trailing blank piece leaves just
            // ';' and is skipped.
            for (String parte : query.split(";")) {
                instrucao.append(parte).append(';');
                String texto = instrucao.toString().trim();
                // Single quotes are counted, so VALUES('a;b') first yields a piece with one quote,
                // which is odd, and the next piece is joined to it before anything runs.
                if (texto.replaceAll("[^']", "").length() % 2 == 0
                        && (!texto.matches("(?is)CREATE\\s+(TEMP\\w*\\s+)?TRIGGER\\b.*") || texto.matches("(?is).*\\bEND\\s*;"))) {
                    // A buffer of length 1 is a lone ';' from an empty piece, as between ';;', and
                    // it is dropped.
                    if (texto.length() > 1) this.getWritableDatabase().execSQL(texto);
                    instrucao.setLength(0);
                }
            }
            // An unfinished last statement still goes to SQLite, which reports its error.
            if (instrucao.toString().trim().length() > 1) this.getWritableDatabase().execSQL(instrucao.toString());
            retorno = "Executado. ";
        } catch (Exception e) {
            retorno=" Erro: "+e.getMessage();
        }
        return retorno;
    }

    public String consulta(String query) {
        Log.i("renviTo", "DatabaseHelper - consulta(String sql)");
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor mCursor = db.rawQuery(query, null);
        StringBuilder linhasAfetadas = new StringBuilder();

        if (mCursor.moveToFirst()) {
            String[] colunas = mCursor.getColumnNames();
            do {
                for (String coluna : colunas) {
                    // Each row prints one 'column: value' line per column followed by '-----', for
                    // example 'sid: 7' then 'sname: x'. A NULL value prints as null, and an empty
                    // result gives an empty string.
                    linhasAfetadas.append(String.format("%s: %s\n", coluna, mCursor.getString(mCursor.getColumnIndex(coluna))));
                }
                linhasAfetadas.append("-----\n");
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        return linhasAfetadas.toString();
    }

    public List<String> consultaList(String query) {
        Log.i("renviTo", "DatabaseHelper - consulta(String sql)");
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor mCursor = db.rawQuery(query, null);
        List<String> linhasAfetadas =new ArrayList();

        if (mCursor.moveToFirst()) {
            do {
                linhasAfetadas.add(mCursor.getString(0));
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        return linhasAfetadas;
    }

    public List<RetornoIdVersion> consultaListIdVersion(String query) {
        Log.i("renviTo", "DatabaseHelper - consultaListIdVersion(String sql)");
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor mCursor = db.rawQuery(query, null);
        List<RetornoIdVersion> linhasAfetadas =new ArrayList();

        if (mCursor.moveToFirst()) {
            do {
                // The query must select at least three columns, which map by position to the
                // RetornoIdVersion constructor; fewer columns make getString(2) throw.
                linhasAfetadas.add(new RetornoIdVersion(mCursor.getString(0), mCursor.getString(1), mCursor.getString(2)));
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        return linhasAfetadas;
    }

    public void insertIntoStudent(String sid, String sname) {
        ContentValues values = new ContentValues();
        values.put("sid", sid);
        values.put("sname", sname);
        // insert returns -1 instead of throwing when the row is rejected, and that result is
        // discarded here.
        this.getWritableDatabase().insert("student", null, values);
    }

    public void deleteFromStudent(String sid) {
        this.getWritableDatabase().execSQL("delete from student where sid = ?", new Object[]{sid});
    }

    public String deleteRecordTrigger() {
        // Only builds the statement; nothing is executed here.
        String CREATE_TRIGGER_DELETE = "CREATE TRIGGER if not exists delete_student " +
                " AFTER DELETE " +
                " ON[student] " +
                " for each row " +
                " BEGIN " +
                "  delete from library where sid = old.sid;" +
                "  delete from library where sid = old.sid;" +
                " END; ";
        return CREATE_TRIGGER_DELETE;
    }

    public String insertRecordTrigger() {
        // Holds a drop of the trigger, then a BEFORE INSERT trigger on Ordserxexe that updates
        // every Ordser row and then calls RAISE(ABORT), which cancels the insert together with
        // that update.
        String CREATE_TRIGGER_DELETE = " " +
                "  DROP TRIGGER IF EXISTS Ordserxexe_Operacoes3; " +
                " CREATE TRIGGER " +
                " Ordserxexe_Operacoes3 " +
                " BEFORE " +
                " INSERT " +
                " ON Ordserxexe " +
                " BEGIN " +
                "  UPDATE Ordser SET areexe=100; " +
                " SELECT RAISE ( " +
                " ABORT, " +
                " 'Invalid email address' " +
                " ); " +
                " END; ";
        return CREATE_TRIGGER_DELETE;
    }

}
