/*
 * Holds the key constant that TvApi appends to its reachability probe path.
 */
package ir.solvonix.config;

public class Config {
    public static final String SECURE_KEY="YOUR_SECURE_KEY";
}
