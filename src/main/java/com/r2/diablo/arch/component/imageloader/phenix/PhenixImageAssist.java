/*
 * Declares an empty class with no fields or methods.
 */
package com.r2.diablo.arch.component.imageloader.phenix;

public class PhenixImageAssist {
}
