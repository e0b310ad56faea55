/*
 * Stand-in for the LitePal library (org.litepal), NOT the real library: written for this app from
 * its own calls. It is a real store over android.database.sqlite (database file "litepal.db"):
 * one table per entity class (the lower-case simple name), created on first use from the class's
 * non-static, non-transient fields by reflection, with "id INTEGER PRIMARY KEY AUTOINCREMENT".
 * Columns added to a class later are added to its table. Field types stored: int, long, short,
 * byte, boolean, double, float, String, their boxed forms and Date (as milliseconds); other fields (lists, objects) are
 * skipped. A field named id (long/int) is filled with the row id. Values in where clauses are
 * always bound as "?" parameters.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.litepal.crud.LitePalSupport;

public final class LitePal {

    private static final String DB_NAME = "litepal.db";

    private static Context appContext;
    private static SQLiteOpenHelper helper;
    private static final Set<String> readyTables = new HashSet<>();
    private static final Map<Class<?>, List<Field>> columnCache = new HashMap<>();

    private LitePal() {
    }

    /** Called once by the Application at start. */
    public static synchronized void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new application context opens its own database.
        helper = null;
        readyTables.clear();
    }

    // ---- queries ----

    /** where("date = ? and ly = ?", date, "1"): the clause, then one value per "?". */
    public static Query where(String... conditions) {
        return new Query().where(conditions);
    }

    /** order("id desc"): a column name and direction, written by the app, never user data. */
    public static Query order(String column) {
        return new Query().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new Query().find(modelClass);
    }

    /** A query under construction. */
    public static final class Query {
        private String selection;
        private String[] selectionArgs;
        private String orderBy;

        Query() {
        }

        public Query where(String... conditions) {
            if (conditions != null && conditions.length > 0) {
                selection = conditions[0];
                selectionArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
            }
            return this;
        }

        public Query order(String column) {
            orderBy = column;
            return this;
        }

        public <T> List<T> find(Class<T> modelClass) {
            return LitePal.query(modelClass, selection, selectionArgs, orderBy, null);
        }

        /** The first row in query order, or null. */
        public <T> T findFirst(Class<T> modelClass) {
            List<T> rows = LitePal.query(modelClass, selection, selectionArgs, orderBy, "1");
            return rows.isEmpty() ? null : rows.get(0);
        }
    }

    // ---- changes ----

    /** Saves each object: insert when new, update of its row when saved or loaded before. */
    public static synchronized <T extends LitePalSupport> boolean saveAll(Collection<T> models) {
        SQLiteDatabase db = database();
        boolean ok = true;
        for (T model : models) {
            String table = ensureTable(db, model.getClass());
            ContentValues values = toValues(model);
            long id = idOf(model);
            if (id > 0) {
                int rows = db.update(table, values, "id = ?", new String[]{String.valueOf(id)});
                if (rows > 0) {
                    setId(model, id);
                    continue;
                }
                values.put("id", id);
            }
            long newId = db.insert(table, null, values);
            if (newId == -1) {
                ok = false;
            } else {
                setId(model, newId);
            }
        }
        return ok;
    }

    /** Updates the row with this id from the values (keys are field names); returns rows changed. */
    public static synchronized int update(Class<?> modelClass, ContentValues values, long id) {
        SQLiteDatabase db = database();
        return db.update(ensureTable(db, modelClass), values, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Deletes the row with this id; returns rows deleted. */
    public static synchronized int delete(Class<?> modelClass, long id) {
        SQLiteDatabase db = database();
        return db.delete(ensureTable(db, modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    /** deleteAll(Cls.class, "date = ?", date); no conditions deletes every row. */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = database();
        String selection = null;
        String[] args = null;
        if (conditions != null && conditions.length > 0) {
            selection = conditions[0];
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return db.delete(ensureTable(db, modelClass), selection, args);
    }

    // ---- engine ----

    private static synchronized <T> List<T> query(Class<T> cls, String selection, String[] args,
                                                  String orderBy, String limit) {
        SQLiteDatabase db = database();
        String table = ensureTable(db, cls);
        List<T> result = new ArrayList<>();
        Cursor c = db.query(table, null, selection, args, null, null, orderBy, limit);
        try {
            List<Field> fields = columns(cls);
            while (c.moveToNext()) {
                T model = newInstance(cls);
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0) {
                        readField(c, i, f, model);
                    }
                }
                if (model instanceof LitePalSupport) {
                    setId((LitePalSupport) model, c.getLong(c.getColumnIndexOrThrow("id")));
                }
                result.add(model);
            }
        } finally {
            c.close();
        }
        return result;
    }

    private static SQLiteDatabase database() {
        if (helper == null) {
            if (appContext == null) {
                throw new IllegalStateException("LitePal.initialize(context) was not called");
            }
            helper = new SQLiteOpenHelper(appContext, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static String tableName(Class<?> cls) {
        return cls.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** Creates the table, or adds columns it lacks; returns its name. */
    private static String ensureTable(SQLiteDatabase db, Class<?> cls) {
        String table = tableName(cls);
        if (readyTables.contains(table)) {
            return table;
        }
        List<Field> fields = columns(cls);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table)
                .append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields) {
            sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(")").toString());
        Set<String> existing = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            int nameIndex = c.getColumnIndexOrThrow("name");
            while (c.moveToNext()) {
                existing.add(c.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
        } finally {
            c.close();
        }
        for (Field f : fields) {
            if (!existing.contains(f.getName().toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + f.getName() + "\" "
                        + sqlType(f.getType()));
            }
        }
        readyTables.add(table);
        return table;
    }

    /** Stored fields of the class and its superclasses below LitePalSupport, without id. */
    private static synchronized List<Field> columns(Class<?> cls) {
        List<Field> cached = columnCache.get(cls);
        if (cached != null) {
            return cached;
        }
        List<Field> fields = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> k = cls; k != null && k != LitePalSupport.class && k != Object.class;
             k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || sqlType(f.getType()) == null || f.getName().equalsIgnoreCase("id")
                        || !names.add(f.getName().toLowerCase(Locale.ROOT))) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        columnCache.put(cls, fields);
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == java.util.Date.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        if (t == String.class) {
            return "TEXT";
        }
        return null;
    }

    private static ContentValues toValues(Object obj) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(obj.getClass())) {
                Object v = f.get(obj);
                String key = f.getName();
                if (v == null) {
                    values.putNull(key);
                } else if (v instanceof Boolean) {
                    values.put(key, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
                    values.put(key, ((Number) v).intValue());
                } else if (v instanceof Long) {
                    values.put(key, (Long) v);
                } else if (v instanceof java.util.Date) {
                    values.put(key, ((java.util.Date) v).getTime());
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(key, ((Number) v).doubleValue());
                } else {
                    values.put(key, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void readField(Cursor c, int i, Field f, Object obj) {
        Class<?> t = f.getType();
        try {
            if (c.isNull(i)) {
                if (!t.isPrimitive()) {
                    f.set(obj, null);
                }
            } else if (t == int.class || t == Integer.class) {
                f.set(obj, c.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(obj, c.getLong(i));
            } else if (t == short.class || t == Short.class) {
                f.set(obj, c.getShort(i));
            } else if (t == byte.class || t == Byte.class) {
                f.set(obj, (byte) c.getInt(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(obj, c.getInt(i) != 0);
            } else if (t == double.class || t == Double.class) {
                f.set(obj, c.getDouble(i));
            } else if (t == float.class || t == Float.class) {
                f.set(obj, c.getFloat(i));
            } else if (t == String.class) {
                f.set(obj, c.getString(i));
            } else if (t == java.util.Date.class) {
                f.set(obj, new java.util.Date(c.getLong(i)));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Uses the no-argument constructor, else the shortest one fed zeros, false and nulls. */
    private static <T> T newInstance(Class<T> cls) {
        try {
            Constructor<?> best = null;
            for (Constructor<?> constructor : cls.getDeclaredConstructors()) {
                if (best == null || constructor.getParameterTypes().length < best.getParameterTypes().length) {
                    best = constructor;
                }
            }
            if (best == null) {
                throw new IllegalStateException("no constructor in " + cls);
            }
            best.setAccessible(true);
            Class<?>[] types = best.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = defaultValue(types[i]);
            }
            return cls.cast(best.newInstance(args));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + cls, e);
        }
    }

    private static Object defaultValue(Class<?> t) {
        if (t == boolean.class) return false;
        if (t == char.class) return '\0';
        if (t == byte.class) return (byte) 0;
        if (t == short.class) return (short) 0;
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        return null;
    }

    // ---- row id: LitePalSupport.baseObjId, and the entity's own id field if it has one ----

    private static long idOf(LitePalSupport model) {
        try {
            long base = baseIdField().getLong(model);
            if (base > 0) {
                return base;
            }
            Field own = ownIdField(model.getClass());
            Object v = own == null ? null : own.get(model);
            return v == null ? 0 : ((Number) v).longValue();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setId(LitePalSupport model, long id) {
        try {
            baseIdField().setLong(model, id);
            Field own = ownIdField(model.getClass());
            if (own != null) {
                Class<?> t = own.getType();
                if (t == long.class || t == Long.class) {
                    own.set(model, id);
                } else {
                    own.set(model, (int) id);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field baseIdField() {
        try {
            Field f = LitePalSupport.class.getDeclaredField("baseObjId");
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field ownIdField(Class<?> cls) {
        for (Class<?> k = cls; k != null && k != LitePalSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                Class<?> t = f.getType();
                if (f.getName().equalsIgnoreCase("id") && !Modifier.isStatic(f.getModifiers())
                        && (t == long.class || t == Long.class || t == int.class || t == Integer.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }
}
