/*
 * Holds parallel arrays of gradient colors and their positions. The two- and three-color
 * constructors spread the stops evenly from 0 to 1, and the list constructor copies both lists
 * index by index.
 */
package unnamed;

import java.util.List;

/**
 * A data holder which contains a list of colors and positions for a gradient.
 */
public final class GradientStops {

  public final int[] colors;
  public final float[] positions;

  public GradientStops(int startColor, int endColor) {
    colors = new int[] {startColor, endColor};
    positions = new float[] {0f, 1f};
  }

  public GradientStops(int startColor, int centerColor, int endColor) {
    colors = new int[] {startColor, centerColor, endColor};
    positions = new float[] {0f, 0.5f, 1f};
  }

  public GradientStops(List<Integer> colorsList, List<Float> positionsList) {
      // The size comes only from colorsList, so positionsList needs at least that many non-null
      // entries, or get or unboxing throws.
      int size = colorsList.size();
      this.colors = new int[size];
      this.positions = new float[size];

      for(int i = 0; i < size; ++i) {
          this.colors[i] = colorsList.get(i);
          this.positions[i] = positionsList.get(i).floatValue();
      }
  }
}
