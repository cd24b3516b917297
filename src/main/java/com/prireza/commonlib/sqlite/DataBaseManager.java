/*
 * Holds one process-wide database manager: build creates it from an Application and a database
 * file name, and getInstance returns it afterwards. Every getDatabase call asks the helper made at
 * construction to open the file again.
 */
package com.prireza.commonlib.sqlite;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DataBaseManager
{
    private static DataBaseManager m_Instance=null;
    private SqliteDataBaseHelper m_DatabaseHelper;

    private DataBaseManager(Context context, String dataBaseFile)
    {
        if (m_DatabaseHelper == null)
        {
                m_DatabaseHelper = new SqliteDataBaseHelper(context,dataBaseFile);
        }
    }

    /**
     * Only the first build takes effect; once m_Instance is set, later calls with another file
     * name are ignored.
     */
    public static void build(Application app,String dataBaseFile)
    {
        if (m_Instance == null)
        {
            synchronized (DataBaseManager.class)
            {
                m_Instance = new DataBaseManager(app,dataBaseFile);
            }
        }
    }

    public static DataBaseManager getInstance()
    {
        if (m_Instance == null)
        {
            throw new NullPointerException();
        }
        return m_Instance;
    }

    public SQLiteDatabase getDatabase()
    {
        return m_DatabaseHelper != null ? m_DatabaseHelper.GetDatabase() : null;
    }
}
