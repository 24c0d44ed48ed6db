/*
 * An entity class that declares nothing: no fields, constructors or methods.
 */
package ir.solvonix.entity;

public class Channel {
}
