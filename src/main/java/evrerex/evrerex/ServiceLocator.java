/*
 * Holds one process-wide instance, created when the class loads. It supplies a shared cached
 * thread pool and a LocalDataStore that is created only when init runs. getCacheManager returns
 * null until init has been called, and each later init call replaces the store.
 */
package evrerex.evrerex;

import android.content.Context;

import evrerex.evrerex.database.LocalDataStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ServiceLocator {
    public static ServiceLocator instance = new ServiceLocator();
    public static ServiceLocator getInstance() {
        return instance;
    }

    /**
     * The cached pool creates threads on demand and reuses idle ones.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    private Context context;

    public void init(Context context) {
        this.context = context;
        this.cacheManager = new LocalDataStore(this.context);
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    private LocalDataStore cacheManager;
    public LocalDataStore getCacheManager() {
        return cacheManager;
    }
}
