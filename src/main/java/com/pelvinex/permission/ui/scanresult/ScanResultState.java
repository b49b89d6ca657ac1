/*
 * Three scan outcomes, each fixing whether the result view is selected or activated and giving an
 * order value. NORMAL and WARINING share order 1 and SAFE has 0. Only WARINING is selected and
 * only SAFE is activated, which ScanResultLayout applies to its own state.
 */
package com.pelvinex.permission.ui.scanresult;

public enum ScanResultState {
    NORMAL {
        @Override
        public boolean isSelected() {
            return false;
        }

        @Override
        public boolean isActivied() {
            return false;
        }

        @Override
        public int getOrder() {
            return 1;
        }
    },
    WARINING {
        @Override
        public boolean isSelected() {
            return true;
        }

        @Override
        public boolean isActivied() {
            return false;
        }

        @Override
        public int getOrder() {
            return 1;
        }
    },
    SAFE {
        @Override
        public boolean isSelected() {
            return false;
        }

        @Override
        public boolean isActivied() {
            return true;
        }

        @Override
        public int getOrder() {
            return 0;
        }
    };

    public abstract boolean isSelected();

    public abstract boolean isActivied();

    public abstract int getOrder();
}
