/*
 * Declares an empty entity class holding no fields or behavior.
 */
package ir.solvonix.entity;

public class ShopModel {
}
