/*
 * Prepares a prebuilt SQLite file inside the app's database directory and opens it on request. The
 * constructor resolves the target path from the file name and copies the same-named asset into
 * place only when no file is there yet. GetDatabase then opens that path on each call and returns
 * null if opening fails.
 */
package com.prireza.commonlib.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

class SqliteDataBaseHelper {
    private String m_DatabaseDirectory = "";
    private String m_DatabaseFileName = "";

    protected SqliteDataBaseHelper(Context ctx, String dataBaseFile)
    {
        File dbFile = ctx.getDatabasePath(dataBaseFile);
        // The folder comes from the platform database path, so the copy and the later open use the
        // same directory.
        m_DatabaseDirectory = dbFile.getParentFile().getAbsolutePath();
        m_DatabaseFileName = dataBaseFile;

        if (!IsContainDataBaseFile())
        {
            copyDatabaseFromAsset(ctx);
        }
    }

    private boolean IsContainDataBaseFile()
    {
        String myjhPath = m_DatabaseDirectory + "/" + m_DatabaseFileName;
        File file = new File(myjhPath);
        if(file.exists()) return true;
        return false;
    }

    private void copyDatabaseFromAsset(Context ctx)
    {
        try {
            String datapath = m_DatabaseDirectory + "/" + m_DatabaseFileName;
            String foldpath = m_DatabaseDirectory;
            File folder = new File(foldpath);
            // mkdir creates only the last path level.
            if(!folder.exists())folder.mkdir();

            File file = new File(datapath);
            if(file.exists()){
                file.delete();
            }

            if(!new File(datapath).exists())
            {

                InputStream ExternalDbStream = ctx.getResources().getAssets().open(m_DatabaseFileName);

                FileOutputStream localOutStream = new FileOutputStream(datapath);
                // Copies in 8000-byte chunks until read reports no more bytes.
                byte[] buffer = new byte[8000];
                int bytesRead;
                while ((bytesRead = ExternalDbStream.read(buffer)) > 0) {
                    localOutStream.write(buffer, 0, bytesRead);
                }
                localOutStream.close();
                ExternalDbStream.close();
            }
            Log.i("数据库操作", "初始化数据库成功！");
        }catch (Exception e)
        {
            // Removes any partly written file, so the existence check in the constructor triggers
            // a fresh copy next time.
            new File(m_DatabaseDirectory + "/" + m_DatabaseFileName).delete();
            Log.e("数据库操作", "初始化数据库失败！", e);
        }
    }

    protected SQLiteDatabase GetDatabase()
    {
        SQLiteDatabase database = null;
        String databaseFile = m_DatabaseDirectory + "/" + m_DatabaseFileName;
        try
        {
            // Opens a new handle on every call; if no file was copied, this creates an empty
            // database at the path instead.
            database = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
        }catch (Exception e)
        {
            Log.e("数据库操作", "获取数据库失败！", e);
        }
        return database;
    }
}
