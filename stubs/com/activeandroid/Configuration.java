// Stand-in for ActiveAndroid (not served): the database a context opens.
package com.activeandroid;

import android.content.Context;

public class Configuration {
    final Context context;
    final String databaseName;

    private Configuration(Context context, String databaseName) {
        this.context = context;
        this.databaseName = databaseName;
    }

    public static class Builder {
        private final Context context;
        private String databaseName = "Application.db";

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setDatabaseName(String databaseName) {
            this.databaseName = databaseName;
            return this;
        }

        public Configuration create() {
            return new Configuration(context, databaseName);
        }
    }
}
