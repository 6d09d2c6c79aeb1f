/*
 * A generic per-table data-access contract keyed by a Long primary key, pairing create, read,
 * update and delete operations with row-to-object conversion.
 */
package com.telronia.dao;

import android.content.ContentValues;
import android.database.Cursor;

public interface DAO<T> {

    /**
     * The primary-key column name shared by implementations such as CountryDAO.
     */
    public static final String ID = "_id";

    T findByPrimaryKey(Long key) throws DAOException;
    long createOrUpdate(T o) throws DAOException;
    long create(T o) throws DAOException;
    boolean exists(Long key) throws DAOException;
    long update(T o) throws DAOException;
    void delete(Long key) throws DAOException;

    T fromCursor(Cursor c);
    ContentValues values(T o);

}
