/*
 * Declares an empty entity class with no fields or methods.
 */
package ir.solvonix.entity;

public class CommentCount {
}
