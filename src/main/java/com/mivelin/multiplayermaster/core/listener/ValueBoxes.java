/*
 * Groups small static holder classes. Most fix one value in the constructor and expose only a
 * getter. DoubleBox, MutableInt and SettingsTuple have public fields that callers can overwrite,
 * and five classes have no members. None overrides equals or hashCode, so two separate boxes with
 * the same value are unequal.
 */
package com.mivelin.multiplayermaster.core.listener;

public class ValueBoxes {
    public static class IntBox {
        private int value;

        public IntBox(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class BooleanBox {
        private boolean value = false;

        public BooleanBox(boolean value) {
            this.value = value;
        }

        public boolean getValue() {
            return this.value;
        }
    }

    public static class FlagBox {
        private boolean value = false;

        public FlagBox(boolean value) {
            this.value = value;
        }

        public boolean getValue() {
            return value;
        }
    }

    public static class StringBox {
        private String value;

        public StringBox(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class TextBox {
        /**
         * The constructor overwrites the empty-string default, so passing null leaves value null.
         */
        private String value = "";

        public TextBox(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Stub and the four classes after it have no fields or methods; only their type tells them
     * apart.
     */
    public static class Stub {
    }

    public static class Token {
    }

    public static class Blank {
    }

    public static class Sentinel {
    }

    public static class Placeholder {
    }

    public static class DoubleBox {
        public double value;

        public DoubleBox(double value) {
            this.value = value;
        }
    }

    public static class IntHolder {
        private int value;

        public IntHolder(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class MutableInt {
        public int value = 0;

        public MutableInt(int value) {
            this.value = value;
        }
    }

    /**
     * All three fields are public and unchecked, so name may be null and count may be any int.
     */
    public static class SettingsTuple {
        public String name;
        public int count;
        public boolean enabled;

        public SettingsTuple(String name, int count, boolean enabled) {
            this.name = name;
            this.count = count;
            this.enabled = enabled;
        }
    }
}
