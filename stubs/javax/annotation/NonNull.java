/* Stand-in for the javax.annotation.NonNull annotation (in no served jar): marks a value that is never null. */
package javax.annotation;

public @interface NonNull {
}
