/*
 * Publishes the application as a static context, derives a hashed device id, and sets the default
 * Realm configuration at startup.
 */
package id.delta.theme.base;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import id.delta.theme.util.Utils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class App extends Application {

    public static Context aContext;
    private static String deviceId;

    public App() {
        // getApplicationContext returns this, so aContext holds the App instance from construction
        // onward, before onCreate runs.
        aContext = getApplicationContext();
    }

    @Override
    public final Context getApplicationContext() {
        return this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The ANDROID_ID is MD5-hashed and upper-cased; getDeviceId returns null until onCreate
        // runs.
        deviceId = Utils.MD5(id).toUpperCase();
        // On any schema mismatch, stored data is deleted instead of migrated.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder(this)
                .name("default.realm")
                .schemaVersion(0)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(realmConfig);
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
