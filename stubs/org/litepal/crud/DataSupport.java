// Stand-in for LitePal's org.litepal.crud.DataSupport: one SQLite table per model class (named
// after the class), its int/long/float/double/boolean/String fields as columns, "id" as the key.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    private static final Set<String> sTables = new HashSet<>();
    private static SQLiteDatabase sTablesDb;

    public boolean save() {
        long id = getBaseId(this);
        if (id > 0) {
            return update(id) > 0;
        }
        long rowId = db(getClass()).insert(quote(getClass().getSimpleName()), null, values());
        if (rowId == -1) {
            return false;
        }
        setBaseId(this, rowId);
        return true;
    }

    /**
     * Every mapped column is written, Java default values included; LitePal's update skips fields
     * that hold default values unless setToDefault names them.
     */
    public int update(long id) {
        return db(getClass()).update(quote(getClass().getSimpleName()), values(), "id = ?",
                new String[]{String.valueOf(id)});
    }

    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return query(modelClass, null, null, null);
        }
        StringBuilder where = new StringBuilder("id IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ", ?");
            args[i] = String.valueOf(ids[i]);
        }
        return query(modelClass, where.append(')').toString(), args, null);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return db(modelClass).delete(quote(modelClass.getSimpleName()), where, args);
    }

    public static int delete(Class<?> modelClass, long id) {
        return db(modelClass).delete(quote(modelClass.getSimpleName()), "id = ?",
                new String[]{String.valueOf(id)});
    }

    private static <T> List<T> query(Class<T> modelClass, String where, String[] args, String limit) {
        List<T> list = new ArrayList<>();
        Cursor cursor = db(modelClass).query(quote(modelClass.getSimpleName()), null, where, args,
                null, null, "id", limit);
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                setBaseId(model, cursor.getLong(cursor.getColumnIndex("id")));
                for (Field f : columns(modelClass)) {
                    int i = cursor.getColumnIndex(f.getName());
                    Class<?> t = f.getType();
                    if (t == int.class) {
                        f.setInt(model, cursor.getInt(i));
                    } else if (t == long.class) {
                        f.setLong(model, cursor.getLong(i));
                    } else if (t == float.class) {
                        f.setFloat(model, cursor.getFloat(i));
                    } else if (t == double.class) {
                        f.setDouble(model, cursor.getDouble(i));
                    } else if (t == boolean.class) {
                        f.setBoolean(model, cursor.getInt(i) != 0);
                    } else {
                        f.set(model, cursor.getString(i));
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private ContentValues values() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(getClass())) {
                Object v = f.get(this);
                String key = quote(f.getName());
                if (v == null) {
                    values.putNull(key);
                } else if (v instanceof String) {
                    values.put(key, (String) v);
                } else if (v instanceof Boolean) {
                    values.put(key, (Boolean) v);
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(key, ((Number) v).doubleValue());
                } else {
                    values.put(key, ((Number) v).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static SQLiteDatabase db(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        synchronized (sTables) {
            if (db != sTablesDb) {
                sTables.clear();
                sTablesDb = db;
            }
            if (sTables.add(modelClass.getSimpleName())) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                        .append(quote(modelClass.getSimpleName()))
                        .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field f : columns(modelClass)) {
                    sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
                }
                // CREATE TABLE IF NOT EXISTS leaves an existing table unchanged, so a field added
                // to a model later gets no column, and saving or reading that model then fails;
                // LitePal adds the new columns when the database version in its configuration goes
                // up.
                db.execSQL(sql.append(')').toString());
            }
        }
        return db;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.getName().equals("id")
                        && sqlType(f.getType()) != null) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    /**
     * Only these six field types become columns; fields of any other type are not stored, whereas
     * LitePal also stores types such as Date and maps fields that refer to other models as
     * associations.
     */
    private static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class || type == boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == double.class) {
            return "REAL";
        }
        return type == String.class ? "TEXT" : null;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("id");
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static long getBaseId(Object model) {
        Field f = idField(model.getClass());
        try {
            return f == null ? 0 : ((Number) f.get(model)).longValue();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void setBaseId(Object model, long id) {
        Field f = idField(model.getClass());
        try {
            if (f != null && f.getType() == int.class) {
                f.setInt(model, (int) id);
            } else if (f != null) {
                f.setLong(model, id);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
