/*
 * Holds a fixed public table of eleven integer identifiers.
 */
package app.ads;

public final class IconIds {

    public static final int[] ids = {2130903177, 2130903271, 2130903507, 2130903508, 2130903509, 2130903510,
            2130903511, 2130903531, 2130903532, 2130903533, 2130903534};
}
