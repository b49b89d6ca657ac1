package com.pelvinex.core.mutual;

/**
 * What another lock-screen or screen-saver app reported about itself.
 */
public class ConflictInfo {
    public final Base base = new Base();
    public final Detail detail = new Detail();

    public static class Base {
        public String name;
        public boolean showOnLock;
        public boolean showOnDesktop;
        public boolean fullScreen;
        public boolean system;
        public boolean visible;
        public boolean forced;

        @Override
        public String toString() {
            return "name=" + name + ", showOnLock=" + showOnLock + ", showOnDesktop=" + showOnDesktop
                    + ", fullScreen=" + fullScreen + ", system=" + system + ", visible=" + visible
                    + ", forced=" + forced;
        }
    }

    public static class Detail {
        public String title;
        public String description;
    }
}
