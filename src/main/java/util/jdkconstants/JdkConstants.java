/*
 * Deprecated holder nesting seventeen empty marker annotation types, ConstantGroupA through
 * ConstantGroupQ. None declares members, a target or a retention, so each gets the default
 * class-file retention and is invisible to runtime reflection.
 */
package util.jdkconstants;

/**
 * Holder of marker annotations; not meant to be instantiated.
 */
@Deprecated
public final class JdkConstants {
    public @interface ConstantGroupA { }
    public @interface ConstantGroupB { }
    public @interface ConstantGroupC { }
    public @interface ConstantGroupD { }
    public @interface ConstantGroupE { }
    public @interface ConstantGroupF { }
    public @interface ConstantGroupG { }
    public @interface ConstantGroupH { }
    public @interface ConstantGroupI { }
    public @interface ConstantGroupJ { }
    public @interface ConstantGroupK { }
    public @interface ConstantGroupL { }
    public @interface ConstantGroupM { }
    public @interface ConstantGroupN { }
    public @interface ConstantGroupO { }
    public @interface ConstantGroupP { }
    public @interface ConstantGroupQ { }

    /**
     * Public yet always throwing AssertionError, so creating an instance compiles but fails at run
     * time.
     */
    public JdkConstants() {
        throw new AssertionError("JdkConstants should not be instantiated");
    }
}
