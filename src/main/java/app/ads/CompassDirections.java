package app.ads;

import com.miterix.doublelighttorch.CompassActivity;

/**
 * The compass table that CompassRotationTask searches: headings in ascending order and the
 * direction named at each, with N at both ends.
 */
public class CompassDirections {
    public static final int[] angles = {0, 45, 90, 135, 180, 225, 270, 315, 360};
    public static final String[] labels = {"N", "NE", "E", "SE", "S", "SW", "W", "NW", "N"};

    /**
     * The activity argument is not stored.
     */
    public CompassDirections(final CompassActivity activity) {}
}
