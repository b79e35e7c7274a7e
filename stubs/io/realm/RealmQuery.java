/*
 * Stand-in for Realm's io.realm.RealmQuery over the in-memory store of the Realm stand-in: the
 * conditions compare the models' fields by name, as Realm's queries do.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        // In this stub a field name the model lacks throws IllegalArgumentException only when the
        // query is run, while Realm already throws at equalTo.
        conditions.add(o -> Objects.equals(Realm.fieldValue(o, fieldName), value));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        conditions.add(o -> {
            Object field = Realm.fieldValue(o, fieldName);
            return field instanceof Number && value != null
                    ? ((Number) field).longValue() == value.longValue()
                    : Objects.equals(field, value);
        });
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        conditions.add(o -> Objects.equals(Realm.fieldValue(o, fieldName), value));
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public E findFirst() {
        List<E> found = evaluate();
        return found.isEmpty() ? null : found.get(0);
    }

    Class<E> getModelClass() {
        return clazz;
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> found = new ArrayList<>();
        for (Object object : Realm.snapshot(clazz)) {
            if (conditions.stream().allMatch(c -> c.test(object))) {
                found.add((E) object);
            }
        }
        return found;
    }
}
