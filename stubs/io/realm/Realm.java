/*
 * Stand-in for Realm's io.realm.Realm (the served Realm needs Android native libraries and a
 * build-time bytecode step, so it cannot run on the JVM): a small in-memory object store under
 * Realm's names. There is one store per process, shared by every Realm instance as an app shares one
 * file; each thread gets its own instance, as Realm caches them. Objects are kept as they are given
 * (copyToRealm stores the object itself and, like Realm, every object its fields and lists link to),
 * each in the table of its class. Changes must happen inside a transaction, as in Realm.
 */
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private static final ThreadLocal<Realm> instances = new ThreadLocal<>();
    /** Counts the changes, so that results know when to look again. */
    static volatile long version;

    private int openCount;
    private boolean inTransaction;

    private Realm() {
    }

    public static Realm getDefaultInstance() {
        Realm realm = instances.get();
        if (realm == null) {
            realm = new Realm();
            instances.set(realm);
        }
        realm.openCount++;
        return realm;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return getDefaultInstance();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        synchronized (tables) {
            store(object);
            version++;
        }
        return object;
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> copied = new ArrayList<>();
        for (E object : objects) {
            copied.add(copyToRealm(object));
        }
        return copied;
    }

    public void deleteAll() {
        checkInTransaction();
        synchronized (tables) {
            tables.clear();
            version++;
        }
    }

    public void close() {
        if (openCount > 0 && --openCount == 0) {
            instances.remove();
        }
    }

    public boolean isClosed() {
        return openCount == 0;
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** Adds the object to its table, then what it links to; an object already stored is left. */
    private static void store(Object object) {
        List<Object> table = tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
        for (Object stored : table) {
            if (stored == object) {
                return;
            }
        }
        table.add(object);
        for (Class<?> c = object.getClass(); c != RealmObject.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Object value = fieldValue(object, field);
                if (value instanceof RealmObject) {
                    store(value);
                } else if (value instanceof RealmList) {
                    for (Object element : (RealmList<?>) value) {
                        if (element instanceof RealmObject) {
                            store(element);
                        }
                    }
                }
            }
        }
    }

    static List<Object> snapshot(Class<?> clazz) {
        synchronized (tables) {
            List<Object> table = tables.get(clazz);
            return table == null ? new ArrayList<>() : new ArrayList<>(table);
        }
    }

    static void delete(Class<?> clazz, List<?> objects) {
        Realm realm = instances.get();
        if (realm == null) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
        realm.checkInTransaction();
        synchronized (tables) {
            List<Object> table = tables.get(clazz);
            if (table != null) {
                table.removeIf(stored -> objects.stream().anyMatch(o -> o == stored));
            }
            version++;
        }
    }

    static Object fieldValue(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                return fieldValue(object, c.getDeclaredField(name));
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + object.getClass().getSimpleName());
    }

    private static Object fieldValue(Object object, Field field) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
