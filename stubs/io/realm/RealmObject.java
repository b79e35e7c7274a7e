/*
 * Stand-in for Realm's io.realm.RealmObject (the served Realm needs Android native libraries and a
 * build-time bytecode step, so it cannot run on the JVM). The base class of the models; it holds no
 * state, so Gson and the models see only their own fields.
 */
package io.realm;

public abstract class RealmObject {
}
