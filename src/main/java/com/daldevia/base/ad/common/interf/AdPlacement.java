/*
 * Marks String parameters that carry an ad placement key and gathers the allowed keys as
 * constants. The annotation is kept only in source and is allowed only on parameters, so it
 * documents intent and adds no runtime check. Each interface constant copies its literal from the
 * nested PlacementValues class, which holds the actual strings.
 */
package com.daldevia.base.ad.common.interf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jetbrains.annotations.NotNull;


/**
 * Ad placement type definition annotation.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PARAMETER)
public @interface AdPlacement {
    
    @NotNull
    String OPEN = PlacementValues.OPEN;
    @NotNull
    String INTER = PlacementValues.INTER;
    @NotNull
    String REWARD = PlacementValues.REWARD;
    @NotNull
    String BANNER = PlacementValues.BANNER;
    @NotNull
    String NATIVE = PlacementValues.NATIVE;
    /**
     * Holds the same string as NATIVE, so any comparison by value treats the two as one placement.
     */
    @NotNull
    String NATIVE_ALT = PlacementValues.NATIVE_ALT;
    /**
     * Exposes the single shared PlacementValues object; the class has only static fields, so this
     * instance carries no state of its own.
     */
    @NotNull
    PlacementValues Companion = PlacementValues.INSTANCE;
    
    /**
     * Placement values.
     */
    final class PlacementValues {
        @NotNull
        public static final String OPEN = "open";
        @NotNull
        public static final String INTER = "inter";
        @NotNull
        public static final String REWARD = "reward";
        @NotNull
        public static final String BANNER = "banner";
        @NotNull
        public static final String NATIVE = "native";
        /**
         * Literal is "native", identical to NATIVE above.
         */
        @NotNull
        public static final String NATIVE_ALT = "native";
        
        public static final PlacementValues INSTANCE = new PlacementValues();
    }
}
