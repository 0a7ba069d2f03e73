/*
 * Marks strings expected to match a Java identifier: one identifier-start character followed by
 * identifier-part characters.
 */
package util.jdkconstants;

import org.intellij.lang.annotations.Pattern;

@Pattern("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifierPattern {

}
