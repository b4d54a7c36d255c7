// Stand-in for MVVMHabit's crash screen configuration (not served). The app turns every part of it
// off, so there is nothing to install.
package me.goldze.mvvmhabit.crash;

public class CaocConfig {
    public static class Builder {
        public static Builder create() {
            return new Builder();
        }

        public Builder enabled(boolean enabled) {
            return this;
        }

        public Builder showErrorDetails(boolean show) {
            return this;
        }

        public Builder showRestartButton(boolean show) {
            return this;
        }

        public Builder trackActivities(boolean track) {
            return this;
        }

        /**
         * Settings are ignored; MVVMHabit's apply hands them to its crash handler.
         */
        public void apply() {
        }
    }
}
