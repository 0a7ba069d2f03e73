package util.jdkconstants;

import util.jdkconstants.f;

/**
 * At least one start character is required, so an empty string never matches.
 */
@f("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifierPattern {

}
