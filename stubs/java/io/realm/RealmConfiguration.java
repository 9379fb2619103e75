// Stand-in for Realm's Java API: the configuration's name picks the in-memory store that Realm instances share.
package io.realm;

public class RealmConfiguration {

    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {

        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** Nothing to migrate in memory: every schema starts empty in each process. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        /** Any thread may write to the in-memory store. */
        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        /** Any thread may query the in-memory store. */
        public Builder allowQueriesOnUiThread(boolean allow) {
            return this;
        }

        /** The in-memory store accepts every RealmObject class, so modules only document the schema. */
        public Builder modules(Object baseModule, Object... additionalModules) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
