/*
 * Draws a smooth curve from a list of control points. It sums recursively defined basis functions
 * of degree parameter q, separately for x and y, and joins samples taken every 0.02 of the
 * parameter with short lines. At least one point must be added before paint(), since evaluation
 * reads the first and last points.
 */
package jp.ac.calneria.ist.okano.graph;

import java.awt.Graphics2D;
import java.awt.Point;
import java.util.LinkedList;
import java.util.List;

public class Spline {
  List points = null;
  /**
   * Number of points added; it is kept equal to the size of points.
   */
  int n = 0;
  int q;

  public Spline(int _q) {
    q = _q;
  }
  
  public void  addPoint(Point p) {
    if (points == null)
      points = new LinkedList();
    points.add(p);
    n++;
  }
  
  public void  addPoint(float x, float y) {
    if (points == null)
      points = new LinkedList();
    points.add(new Point(Math.round(x), Math.round(y)));
    n++;
  }

  /**
   * For q 1 this is a hat peaking at 1 when t is 0 and zero outside (-1, 1), for example 0.5 at t
   * -0.5. Each higher q blends two shifted copies of the q - 1 function and is nonzero only
   * strictly inside ±(q + 1)/2.
   */
  private double mqt(int q, double t) {
    if (q == 1) {
      if (t > -1 && t <= 0)
				return t + 1;
      else if (t > 0 && t < 1)
				return 1 - t;
      else
				return 0;
    }
    double mqt = 0;
    if (t > - (q + 1.)/ 2 && t < (q + 1.)/2)
      mqt = 1./ q * ((t + (q + 1.) / 2) * mqt(q - 1, t + 0.5) + ((q + 1.) / 2  - t) * mqt(q - 1, t - 0.5));
    return mqt;
  }

  private int phi(int q) {
    // 必ず切り下げ
    return q / 2;
  }

   private double spline(int q, double t, boolean isX) {
    double spline = 0;  // スプライン関数
    Point p; //control point데이터
    int k; //반복변수 i 대신

    // The first point is counted 2*phi(q)+1 times and the last point 2*phi(q) times, at positions
    // just before and after the real points, so the ends of the curve are drawn toward them.
    p = (Point) (points.get(0));

    for (k = 0; k <= 2 * phi(q); k++)
      spline += mqt(q, t + k) * ((isX)? p.x : p.y);

    // 각 제어점의 기여를 더함
    for (k = 1; k <= n; k++ ) {
      p = (Point) (points.get(k - 1));
      spline += mqt(q, t - k) * ((isX)? p.x : p.y);
    }

    for (k = 1; k <= 2 * phi(q); k++ ) {
      p = (Point) (points.get(n - 1));
      spline += mqt(q, t - k - n) * ((isX)? p.x : p.y);
    }
    return spline;
  }

  private final double DELTA = 0.02;
  public void paint(Graphics2D g2) {
    double t;
    // Samples t from -phi(q) up to phi(q) + n. For example, q 3 with 4 points covers -1 to 5 in
    // about 300 steps, and each step evaluates the sum four times.
    for (t = - phi(q); t < phi(q) + n; t += DELTA)
      g2.drawLine((int) spline(q, t, true), (int) spline(q, t, false), (int) spline(q, t + DELTA, true),  (int) spline(q, t + DELTA, false));
  }
}
