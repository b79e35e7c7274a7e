/*
 * Stand-in for Realm's io.realm.internal.RealmObjectProxy: the interface of the proxy classes that
 * Realm generates for managed objects. The in-memory store keeps the models themselves, so no class
 * implements it and the models' constructors skip their proxy branch.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
