/*
 * Declares an empty entity class with no fields, constructors or methods.
 */
package ir.solvonix.entity;

public class Imdb {
}
