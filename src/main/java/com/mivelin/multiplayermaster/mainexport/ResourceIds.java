/*
 * Holds styleable attribute tables for two custom text views. Each int array lists attribute
 * resource ids in a fixed order. The int constants under it are indexes into that array, for use
 * with obtainStyledAttributes and TypedArray getters.
 */
package com.mivelin.multiplayermaster.mainexport;

public final class ResourceIds {

    public static final class Styleable {
        public static final int [] SlantedTextView = new int []{
                2130772285,
                2130772286,
                2130772287,
                2130772288,
                2130772289,
                2130772290,
                2130772291
        };
        /**
         * Each index must equal the position of its attribute in the array above. Reordering the
         * array without changing these makes the getters read the wrong attribute.
         */
        public static final int SlantedTextView_slantedTextSize = 0;
        public static final int SlantedTextView_slantedBackgroundColor = 1;
        public static final int SlantedTextView_slantedText = 2;
        public static final int SlantedTextView_slantedTextColor = 3;
        public static final int SlantedTextView_slantedTextBolder = 4;
        public static final int SlantedTextView_slantedLength = 5;
        public static final int SlantedTextView_slantedMode = 6;

        public static final int [] StrokedTextView = new int []{
                2130772310,
                2130772311,
                2130772312
        };
        /**
         * Read by StrokedTextView.initAttributes; for example, index 2 picks the third array
         * entry, the stroke width.
         */
        public static final int StrokedTextView_tv_strokeColor = 0;
        public static final int StrokedTextView_tv_strokeTextColor = 1;
        public static final int StrokedTextView_tv_strokeWidth = 2;
    }

}
