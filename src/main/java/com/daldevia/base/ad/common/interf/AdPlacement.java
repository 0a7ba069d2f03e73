package com.daldevia.base.ad.common.interf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import um.l_2;

import zi.b_2;

/**
 * Ad placement type definition annotation.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PARAMETER)
@zi.e_2(zi.a_2.SOURCE)
@zi.f(allowedTargets = b_2.VALUE_PARAMETER)
public @interface AdPlacement {
    
    /**
     * These constants repeat PlacementValues so callers can write AdPlacement.OPEN directly.
     */
    @l_2
    String OPEN = PlacementValues.OPEN;
    @l_2
    String INTER = PlacementValues.INTER;
    @l_2
    String REWARD = PlacementValues.REWARD;
    @l_2
    String BANNER = PlacementValues.BANNER;
    @l_2
    String NATIVE = PlacementValues.NATIVE;
    @l_2
    String NATIVE_ALT = PlacementValues.NATIVE_ALT;
    /**
     * Companion points at the single PlacementValues instance.
     */
    @l_2
    PlacementValues Companion = PlacementValues.INSTANCE;
    
    /**
     * Placement values.
     */
    final class PlacementValues {
        @l_2
        public static final String OPEN = "open";
        @l_2
        public static final String INTER = "inter";
        @l_2
        public static final String REWARD = "reward";
        @l_2
        public static final String BANNER = "banner";
        @l_2
        public static final String NATIVE = "native";
        /**
         * NATIVE_ALT holds the same "native" string as NATIVE, so no string comparison or map key
         * can tell the two apart.
         */
        @l_2
        public static final String NATIVE_ALT = "native";
        
        public static final PlacementValues INSTANCE = new PlacementValues();
    }
}
