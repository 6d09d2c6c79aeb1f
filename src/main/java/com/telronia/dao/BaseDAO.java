package com.telronia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telronia.pojo.Model;
import com.telronia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Common table access for the DAOs. Subclasses give the table name and the mapping between a row
 * and its object; every value is bound as a query parameter, while column names and the orderBy
 * text are placed into the SQL as given.
 */
public abstract class BaseDAO<T extends Model> implements DAO<T> {

    protected Context context;
    protected SQLiteDatabase db;

    public BaseDAO(Context context, SQLiteDatabase db) {
        this.context = context;
        this.db = db;
    }

    /**
     * Pasted into every SQL string as text, never bound.
     */
    public abstract String getTableName();

    public List<T> findAll() {
        return query("select * from " + getTableName(), null);
    }

    /**
     * orderBy is appended after the WHERE clause, so it carries its own "order by" keyword.
     */
    public List<T> findAllByField(String field, String value, String orderBy) {
        // String.valueOf turns a null value into the text "null", so it never matches a NULL
        // column.
        return query("select * from " + getTableName() + " where " + field + " = ? " + StringUtils.safe(orderBy),
                new String[]{String.valueOf(value)});
    }

    public List<T> findAllByField(String field, String value, String field0, String value0, String orderBy) {
        return query("select * from " + getTableName() + " where " + field + " = ? and " + field0 + " = ? "
                + StringUtils.safe(orderBy), new String[]{String.valueOf(value), String.valueOf(value0)});
    }

    /**
     * Returns the first matching row, or null when none matches.
     */
    public T findFirstByField(String field, Object value) throws DAOException {
        // The value is bound as its text, e.g. a Long key 5 becomes "5".
        return first("select * from " + getTableName() + " where " + field + " = ? limit 1",
                new String[]{String.valueOf(value)});
    }

    public T findFirstByField(String field, String value, String field0, String value0) throws DAOException {
        return first("select * from " + getTableName() + " where " + field + " = ? and " + field0 + " = ? limit 1",
                new String[]{String.valueOf(value), String.valueOf(value0)});
    }

    @Override
    public T findByPrimaryKey(Long key) throws DAOException {
        return findFirstByField(ID, key);
    }

    @Override
    public boolean exists(Long key) throws DAOException {
        // A null key gives false without running a query.
        return key != null && findByPrimaryKey(key) != null;
    }

    /**
     * Inserts the row and gives the object its new id.
     */
    @Override
    public long create(T o) throws DAOException {
        try {
            // insertOrThrow throws on a failed insert instead of returning -1, so every failure
            // leaves here as a DAOException.
            long id = db.insertOrThrow(getTableName(), null, values(o));
            // The id is set only after the insert succeeds.
            o.setId(id);
            return id;
        } catch (Exception e) {
            throw new DAOException(e);
        }
    }

    /**
     * Inserts every object in one transaction: either all rows are stored or none.
     */
    public void create(List<T> list) throws DAOException {
        // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // the earlier rows. Ids already set on those objects stay set. An empty list stores
        // nothing.
        db.beginTransaction();
        try {
            for (T o : list) {
                create(o);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public long update(T o) throws DAOException {
        try {
            // Returns the number of rows changed: 0 when no row has this id.
            return db.update(getTableName(), values(o), ID + " = ?", new String[]{String.valueOf(o.getId())});
        } catch (Exception e) {
            throw new DAOException(e);
        }
    }

    @Override
    public long createOrUpdate(T o) throws DAOException {
        // A null id skips the lookup and inserts.
        if (exists(o.getId())) {
            update(o);
            return o.getId();
        }
        return create(o);
    }

    @Override
    public void delete(Long key) throws DAOException {
        try {
            db.delete(getTableName(), ID + " = ?", new String[]{String.valueOf(key)});
        } catch (Exception e) {
            throw new DAOException(e);
        }
    }

    public void deleteAll() throws DAOException {
        try {
            // A null where clause deletes every row in the table.
            db.delete(getTableName(), null, null);
        } catch (Exception e) {
            throw new DAOException(e);
        }
    }

    private T first(String sql, String[] args) throws DAOException {
        try {
            List<T> list = query(sql, args);
            return list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            throw new DAOException(e);
        }
    }

    /**
     * Unchecked exceptions pass through unwrapped; first() wraps them. The cursor is closed even
     * when fromCursor throws.
     */
    private List<T> query(String sql, String[] args) {
        Cursor c = null;
        try {
            c = db.rawQuery(sql, args);
            List<T> list = new ArrayList<>();
            // moveToFirst is false for an empty result, which gives an empty list.
            if (c.moveToFirst()) {
                do {
                    list.add(fromCursor(c));
                } while (c.moveToNext());
            }
            return list;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
