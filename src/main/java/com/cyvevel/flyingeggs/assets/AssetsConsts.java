/*
 * Groups asset name constants by kind: one texture file name, and sprite names for the background,
 * eight eggs and the greeting text; Animations and Sounds are left empty.
 */
package com.cyvevel.flyingeggs.assets;

public final class AssetsConsts {

    public static class Animations {

    }

    public static class Textures {

        public static final String CAROUSEL_TEXTURE = "easter_circle.png";

    }

    public static class Sprites {
        public final static String   BACKGROUND = "background";

        public final static String  EGG1 = "egg1";
        public final static String  EGG2 = "egg2";
        public final static String  EGG3 = "egg3";
        public final static String  EGG4 = "egg4";
        public final static String  EGG5 = "egg5";
        public final static String  EGG6 = "egg6";
        public final static String  EGG7 = "egg7";
        public final static String  EGG8 = "egg8";
        public final static String  HAPPY_EASTER_TEXT = "happyeaster-text";

        /**
         * Lists the eight egg names in order, so index 0 is egg1 and index 7 is egg8.
         */
        public final static String[] EGGS = {EGG1, EGG2, EGG3, EGG4, EGG5, EGG6, EGG7, EGG8};


    }

    public class Sounds {

    }
}
