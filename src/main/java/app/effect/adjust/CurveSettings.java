/*
 * Turns five curve heights, given in percent, into a sampled tone curve. computeCurve runs a
 * Catmull-Rom spline through points at x = 0, 0.25, 0.5, 0.75 and 1. It stores 200 clamped y
 * samples as curveTable and returns a denser (x, y) point list. getCurveTable computes the table
 * only once, so later changes to the point fields take effect only after computeCurve runs again
 * or curveTable is cleared.
 */
package app.effect.adjust;

import java.util.ArrayList;

/**
 * Holds parameters used to generate a tone curve
 */
public class CurveSettings {

    /**
     * Equals the number of samples computeCurve produces: 4 segments × 50 kept samples.
     */
    static final int TABLE_SIZE = 200;

    /**
     * Heights in percent at x = 0, 0.25, 0.5, 0.75 and 1; computeCurve divides each by 100.
     */
    public float shadowsPoint;
    public float quarterPoint;
    public float midPoint;
    public float threeQuarterPoint;
    public float highlightsPoint;

    public float minPoint;
    public float lowTone;
    public float midTone;
    public float highTone;
    public float maxPoint;

    // Computed on the first call to getCurveTable() unless set explicitly
    public float[] curveTable;

    public CurveSettings() {
        shadowsPoint = 0.0f;
        quarterPoint = 25.0f;
        midPoint = 50.0f;
        threeQuarterPoint = 75.0f;
        highlightsPoint = 100.0f;

        minPoint = 0.0f;
        lowTone = 25.0f;
        midTone = 50.0f;
        highTone = 75.0f;
        maxPoint = 100.0f;
    }

    public CurveSettings(CurveSettings copy) {
        shadowsPoint = copy.shadowsPoint;
        quarterPoint = copy.quarterPoint;
        midPoint = copy.midPoint;
        threeQuarterPoint = copy.threeQuarterPoint;
        highlightsPoint = copy.highlightsPoint;

        minPoint = copy.minPoint;
        lowTone = copy.lowTone;
        midTone = copy.midTone;
        highTone = copy.highTone;
        maxPoint = copy.maxPoint;

        // An uncomputed table stays null, so the copy computes its own on first use; a computed
        // table is duplicated rather than shared.
        if (copy.curveTable != null) {
            curveTable = new float[copy.curveTable.length];
            System.arraycopy(copy.curveTable, 0, curveTable, 0, curveTable.length);
        }
    }

    public float[] getCurveTable() {
        if (curveTable == null) {
            computeCurve();
        }
        return curveTable;
    }

    public float[] computeCurve() {
        // Endpoints are repeated at x = −0.001 and 1.001 with the same heights, giving the spline
        // the outer neighbours it needs.
        float[] points = new float[] {-0.001f, shadowsPoint / 100.0f, 0.00f, shadowsPoint / 100.0f, 0.25f, quarterPoint / 100.0f,
                0.50f, midPoint / 100.0f, 0.75f, threeQuarterPoint / 100.0f, 1.0f, highlightsPoint / 100.0f, 1.001f, highlightsPoint / 100.0f};
        float m_x0, m_x1, m_x2, m_x3;
        float m_y0, m_y1, m_y2, m_y3;
        int pointIndex = 0;

        ArrayList<Float> curveTableList = new ArrayList<>(100);
        ArrayList<Float> pointList = new ArrayList<>(100);
        pointList.add(points[pointIndex++]);
        pointList.add(points[pointIndex++]);

        // Four segments. pointIndex starts at 2, so the first pass uses points 0–3 and
        // interpolates from x = 0 to 0.25, and each later pass shifts the window by one point.
        for (int i = 1; i < 5; ++i, pointIndex += 2) {
            m_x0 = points[pointIndex - 2];
            m_y0 = points[pointIndex - 1];
            m_x1 = points[pointIndex];
            m_y1 = points[pointIndex + 1];
            m_x2 = points[pointIndex + 2];
            m_y2 = points[pointIndex + 3];
            m_x3 = points[pointIndex + 4];
            m_y3 = points[pointIndex + 5];

            // t runs from 0.01 to 0.99, skipping the ends; the segment's end point is appended
            // exactly after the loop.
            for (int t = 1; t < 100; ++t) {
                float delta = 0.01f * t;
                float A1, A2, A3;

                // Compute x(t)
                A3 = (-m_x0 + 3 * m_x1 - 3 * m_x2 + m_x3);
                A2 = (2 * m_x0 - 5 * m_x1 + 4 * m_x2 - m_x3);
                A1 = (-m_x0 + m_x2);

                // Nested form of 0.5·(2·P1 + A1·t + A2·t² + A3·t³), which gives P1 at t = 0 and P2
                // at t = 1.
                float x = 0.5f * (delta * delta * delta * A3 + (delta * delta * A2 + (delta * A1 + 2 * m_x1)));
                // Compute y(t)
                A3 = (-m_y0 + 3 * m_y1 - 3 * m_y2 + m_y3);
                A2 = (2 * m_y0 - 5 * m_y1 + 4 * m_y2 - m_y3);
                A1 = (-m_y0 + m_y2);

                float y = 0.5f * (delta * delta * delta * A3 + (delta * delta * A2 + (delta * A1 + 2 * m_y1)));
                // Clamping keeps spline overshoot within [0, 1].
                y = Math.max(0, Math.min(1, y));

                // Only keep points past the segment's first control point
                if (x > m_x0) {
                    pointList.add(x);
                    pointList.add(y);
                }

                // Keeps odd t only (1, 3, …, 99): 50 samples per segment and 200 in all.
                if ((t - 1) % 2 == 0) {
                    // Only save every other point (skip 1)
                    curveTableList.add(y);
                }
            }

            pointList.add(m_x2);
            pointList.add(m_y2);
        }

        pointList.add(points[12]);
        pointList.add(points[13]);

        // Copy curve table array
        float[] curveTable = new float[curveTableList.size()];
        for (int i = 0; i < curveTable.length; i++) {
            curveTable[i] = curveTableList.get(i);
        }
        this.curveTable = curveTable;

        // Return interpolated curve
        float[] interpolated = new float[pointList.size()];
        for (int i = 0; i < interpolated.length; i++) {
            interpolated[i] = pointList.get(i);
        }

        return interpolated;
    }
}
