/*
 * Stand-in for Realm's io.realm.RealmConfiguration. The in-memory store has no file and no schema
 * version, so the configuration only records what the app asked for.
 */
package io.realm;

public class RealmConfiguration {
    final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        private boolean deleteRealmIfMigrationNeeded;

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
