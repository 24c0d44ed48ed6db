/*
 * An entity class that declares nothing: no fields or methods at all.
 */
package ir.solvonix.entity;

public class Language {
}
