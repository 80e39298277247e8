/**
 * Projective transform in fixed point: a point (x, y) maps to
 * ((C*x + E*y + A) / (G*x + H*y + 1), (D*x + F*y + B) / (G*x + H*y + 1)).
 */
public class SplineState {
    /**
     * These are the eight coefficients of the class formula. mapPoint and interpolateSpan read
     * only the long copies below, so any change here needs loadFromPoints before those two see it.
     */
    Fixed pointA = new Fixed();
    Fixed pointB = new Fixed();
    Fixed pointC;
    Fixed pointD;
    Fixed pointE;
    Fixed pointF;
    Fixed pointG;
    Fixed pointH;
    /**
     * loadFromPoints fills these: offsets and perspective keep Fixed.raw unchanged, while the four
     * linear terms are shifted right 8 bits.
     */
    long offsetX;
    long offsetY;
    long scaleX;
    long skewY;
    long skewX;
    long scaleY;
    long perspectiveX;
    long perspectiveY;
    /**
     * Span state for interpolateSpan. The start values are the terms for the current row; the Top,
     * Bottom and Mid values are the column terms for x1, x2 and their midpoint.
     */
    long startX;
    long startY;
    long startW;
    long stepXTop;
    long stepYTop;
    long stepWTop;
    long stepXBottom;
    long stepYBottom;
    long stepWBottom;
    long stepXMid;
    long stepYMid;
    long stepWMid;

    /**
     * Starts as the identity, with C and F one and all else zero, so each point maps to itself.
     * The longs stay zero until loadFromPoints runs.
     */
    SplineState() {
        pointC = new Fixed();
        pointD = new Fixed();
        pointE = new Fixed();
        pointF = new Fixed();
        pointG = new Fixed();
        pointH = new Fixed();
        this.pointA.set(Fixed.ZERO);
        this.pointB.set(Fixed.ZERO);
        this.pointC.set(Fixed.ONE);
        this.pointD.set(Fixed.ZERO);
        this.pointE.set(Fixed.ZERO);
        this.pointF.set(Fixed.ONE);
        this.pointG.set(Fixed.ZERO);
        this.pointH.set(Fixed.ZERO);
    }

    /**
     * Copies the points and the eight derived longs but not the span state, so the copy must begin
     * its own span with pass 0.
     */
    void copyFrom(SplineState other) {
        this.pointA.set(other.pointA);
        this.pointB.set(other.pointB);
        this.pointC.set(other.pointC);
        this.pointD.set(other.pointD);
        this.pointE.set(other.pointE);
        this.pointF.set(other.pointF);
        this.pointG.set(other.pointG);
        this.pointH.set(other.pointH);
        this.offsetX = other.offsetX;
        this.offsetY = other.offsetY;
        this.scaleX = other.scaleX;
        this.skewY = other.skewY;
        this.skewX = other.skewX;
        this.scaleY = other.scaleY;
        this.perspectiveX = other.perspectiveX;
        this.perspectiveY = other.perspectiveY;
    }

    void loadFromPoints() {
        this.offsetX = Fixed.raw(this.pointA);
        this.offsetY = Fixed.raw(this.pointB);
        this.scaleX = Fixed.raw(this.pointC) >> 8;
        this.skewY = Fixed.raw(this.pointD) >> 8;
        this.skewX = Fixed.raw(this.pointE) >> 8;
        this.scaleY = Fixed.raw(this.pointF) >> 8;
        this.perspectiveX = Fixed.raw(this.pointG);
        this.perspectiveY = Fixed.raw(this.pointH);
    }

    void mapPoint(int x, int y, int[] out) {
        // The + binds before >>, so the whole perspective sum is shifted right 16 and then added
        // to 1 << 24, which is 16777216. For example, a sum of 131072 gives a denominator of
        // 16777218. With G and H zero, every point shares the denominator 16777216.
        int denom = (int) (16777216L + ((this.perspectiveX * ((long) x)) + (this.perspectiveY * ((long) y)) >> 16));
        out[0] = (int) (((this.offsetX + (this.scaleX * ((long) x))) + (this.skewX * ((long) y))) / denom);
        out[1] = (int) (((this.offsetY + (this.skewY * ((long) x))) + (this.scaleY * ((long) y))) / denom);
    }

    // Approximates the mapped row from x1 to x2 by a quadratic through its end points and its middle.
    void interpolateSpan(int x1, int x2, int y, int[] xArr, int[] yArr, int pass) {
        boolean flag = Globals.flags != 0;
        int span = x2 - x1;
        // Pass 0 computes the row terms for row y and the column terms for x1, x2 and their
        // midpoint, each coordinate shifted left 8. (x1 + x2) << 7 is the midpoint shifted left 8:
        // x1 4 and x2 10 give 14 << 7, which equals 7 << 8.
        if (pass == 0) {
            this.startX = this.offsetX + (this.skewX * ((long) (y << 8)));
            this.startY = this.offsetY + (this.scaleY * ((long) (y << 8)));
            this.startW = this.perspectiveY * ((long) (y << 8));
            this.stepXTop = this.scaleX * ((long) (x1 << 8));
            this.stepYTop = this.skewY * ((long) (x1 << 8));
            this.stepWTop = this.perspectiveX * ((long) (x1 << 8));
            this.stepXBottom = this.scaleX * ((long) (x2 << 8));
            this.stepYBottom = this.skewY * ((long) (x2 << 8));
            this.stepWBottom = this.perspectiveX * ((long) (x2 << 8));
            this.stepXMid = this.scaleX * ((long) ((x1 + x2) << 7));
            this.stepYMid = this.skewY * ((long) ((x1 + x2) << 7));
            this.stepWMid = this.perspectiveX * ((long) ((x1 + x2) << 7));
            if (flag) {
                this.startX += this.skewX << 8;
                this.startY += this.scaleY << 8;
                this.startW += this.perspectiveY << 8;
            }
        } else {
            // Later passes step the row terms down one row (skewX << 8 is skewX times 1 << 8) and
            // keep the pass 0 column terms. Only span is taken afresh, so x1 and x2 must match
            // pass 0 for the ends to fit.
            this.startX += this.skewX << 8;
            this.startY += this.scaleY << 8;
            this.startW += this.perspectiveY << 8;
        }
        long w0_base = this.startW + this.stepWTop;
        // Both ends and the middle are mapped as in mapPoint: the denominator is (w >> 16) + (1 <<
        // 24), and each numerator is divided by it.
        long t0 = (w0_base >> 16) + 16777216;
        int s0_x = (int) ((this.startX + this.stepXTop) / t0);
        int s0_y = (int) ((this.startY + this.stepYTop) / t0);
        long w1_base = this.startW + this.stepWBottom;
        long t1 = (w1_base >> 16) + 16777216;
        int s1_x = (int) ((this.startX + this.stepXBottom) / t1);
        int s1_y = (int) ((this.startY + this.stepYBottom) / t1);
        long w2_base = this.startW + this.stepWMid;
        long t2 = (w2_base >> 16) + 16777216;
        int s2_x = (int) ((this.startX + this.stepXMid) / t2);
        int s2_y = (int) ((this.startY + this.stepYMid) / t2);
        // a and b fit a quadratic in t = 2i - span, which runs from -span to span. t = -span gives
        // s0 (up to the halving in a), t = 0 gives s2, and t = span gives s1. Example: s0_x 10,
        // s1_x 30, s2_x 18 and span 4 give a 10 and b 2. Then i = 0, 1, 2, 3, 4 give 10, 14, 18,
        // 23, 30; for i = 1, -18 / 4 truncates to -4.
        int a = (s1_x - s0_x) / 2;
        int b = (s1_x - s2_x) - a;
        int c = (s1_y - s0_y) / 2;
        int d = (s1_y - s2_y) - c;
        int i = 0;
        // Writes span + 1 entries, so xArr and yArr need at least that length. A negative span
        // writes nothing, and a span of 0 makes the division by span throw ArithmeticException.
        while (i <= span) {
            int t = (i << 1) - span;
            int s = t * t;
            xArr[i] = ((a * t) + ((b * s) / span)) / span + s2_x;
            yArr[i] = ((c * t) + ((d * s) / span)) / span + s2_y;
            i++;
            if (flag) {
                return;
            }
        }
    }

    void multiply(SplineState other) {
        boolean flag = Globals.flags != 0;
        Fixed[] multBuf = new Fixed[11];
        Fixed[] tmp = new Fixed[3];
        int i = 0;
        while (true) {
            if (i >= 3) {
                break;
            }
            tmp[i] = new Fixed();
            i++;
            if (flag) {
                break;
            }
        }
        // Treats both transforms as 3x3 matrices [[C, E, A], [D, F, B], [G, H, 1]] and sets this
        // to other times this, so a point goes through this first and then through other.
        // multBuf[1] to [8] hold the new A to H and multBuf[9] the new bottom-right entry.
        Fixed.mulInto(other.pointC, this.pointA, tmp[0]);
        Fixed.mulInto(other.pointE, this.pointB, tmp[1]);
        Fixed.addInPlace(tmp[0], tmp[1]);
        multBuf[1] = Fixed.add(tmp[0], other.pointA);
        Fixed.mulInto(other.pointD, this.pointA, tmp[0]);
        Fixed.mulInto(other.pointF, this.pointB, tmp[1]);
        Fixed.addInPlace(tmp[0], tmp[1]);
        multBuf[2] = Fixed.add(tmp[0], other.pointB);
        Fixed.mulInto(other.pointC, this.pointC, tmp[0]);
        Fixed.mulInto(other.pointE, this.pointD, tmp[1]);
        Fixed.mulInto(other.pointA, this.pointG, tmp[2]);
        Fixed.addInPlace(tmp[0], tmp[1]);
        multBuf[3] = Fixed.add(tmp[0], tmp[2]);
        Fixed.mulInto(other.pointD, this.pointC, tmp[0]);
        Fixed.mulInto(other.pointF, this.pointD, tmp[1]);
        Fixed.mulInto(other.pointB, this.pointG, tmp[2]);
        Fixed.addInPlace(tmp[0], tmp[1]);
        multBuf[4] = Fixed.add(tmp[0], tmp[2]);
        Fixed.mulInto(other.pointC, this.pointE, tmp[0]);
        Fixed.mulInto(other.pointE, this.pointF, tmp[1]);
        Fixed.mulInto(other.pointA, this.pointH, tmp[2]);
        Fixed.addInPlace(tmp[0], tmp[1]);
        multBuf[5] = Fixed.add(tmp[0], tmp[2]);
        Fixed.mulInto(other.pointD, this.pointE, tmp[0]);
        Fixed.mulInto(other.pointF, this.pointF, tmp[1]);
        Fixed.mulInto(other.pointB, this.pointH, tmp[2]);
        Fixed.addInPlace(tmp[0], tmp[1]);
        multBuf[6] = Fixed.add(tmp[0], tmp[2]);
        Fixed.mulInto(other.pointG, this.pointC, tmp[0]);
        Fixed.mulInto(other.pointH, this.pointD, tmp[1]);
        Fixed.addInPlace(tmp[0], tmp[1]);
        multBuf[7] = Fixed.add(tmp[0], this.pointG);
        Fixed.mulInto(other.pointG, this.pointE, tmp[0]);
        Fixed.mulInto(other.pointH, this.pointF, tmp[1]);
        Fixed.addInPlace(tmp[0], tmp[1]);
        multBuf[8] = Fixed.add(tmp[0], this.pointH);
        Fixed.mulInto(other.pointG, this.pointA, tmp[0]);
        Fixed.mulInto(other.pointH, this.pointB, tmp[1]);
        Fixed.addInPlace(tmp[0], tmp[1]);
        multBuf[9] = Fixed.add(tmp[0], Fixed.ONE);
        // Dividing all eight by multBuf[9] brings the bottom-right entry back to 1, as the formula
        // needs. The longs then need loadFromPoints.
        Fixed.divInto(multBuf[1], multBuf[9], this.pointA);
        Fixed.divInto(multBuf[2], multBuf[9], this.pointB);
        Fixed.divInto(multBuf[3], multBuf[9], this.pointC);
        Fixed.divInto(multBuf[4], multBuf[9], this.pointD);
        Fixed.divInto(multBuf[5], multBuf[9], this.pointE);
        Fixed.divInto(multBuf[6], multBuf[9], this.pointF);
        Fixed.divInto(multBuf[7], multBuf[9], this.pointG);
        Fixed.divInto(multBuf[8], multBuf[9], this.pointH);
        if (Settings.counter != 0) {
            Globals.flags = flag ? 0 : 1;
        }
    }

    void invertInto(SplineState other) {
        Fixed srcC = other.pointC;
        Fixed srcE = other.pointE;
        Fixed srcA = other.pointA;
        Fixed srcD = other.pointD;
        Fixed srcF = other.pointF;
        Fixed srcB = other.pointB;
        Fixed srcG = other.pointG;
        Fixed srcH = other.pointH;
        Fixed one = Fixed.ONE;
        // j1 to j9 are the cofactors of other's matrix with every sign flipped, and j9 belongs to
        // the bottom-right entry. Dividing each by j9 gives the inverse scaled so that entry is 1;
        // the flipped signs cancel. Only this's points are set.
        Fixed j1 = Fixed.sub(Fixed.mul(srcB, srcH), Fixed.mul(srcF, one));
        Fixed j4 = Fixed.sub(Fixed.mul(srcE, one), Fixed.mul(srcA, srcH));
        Fixed j7 = Fixed.sub(Fixed.mul(srcA, srcF), Fixed.mul(srcE, srcB));
        Fixed j2 = Fixed.sub(Fixed.mul(srcD, one), Fixed.mul(srcB, srcG));
        Fixed j5 = Fixed.sub(Fixed.mul(srcA, srcG), Fixed.mul(srcC, one));
        Fixed j8 = Fixed.sub(Fixed.mul(srcC, srcB), Fixed.mul(srcA, srcD));
        Fixed j3 = Fixed.sub(Fixed.mul(srcF, srcG), Fixed.mul(srcD, srcH));
        Fixed j6 = Fixed.sub(Fixed.mul(srcC, srcH), Fixed.mul(srcE, srcG));
        Fixed j9 = Fixed.sub(Fixed.mul(srcD, srcE), Fixed.mul(srcC, srcF));
        Fixed resultA = Fixed.div(j7, j9);
        this.pointA.set(resultA);
        this.pointB.set(Fixed.div(j8, j9));
        this.pointC.set(Fixed.div(j1, j9));
        this.pointD.set(Fixed.div(j2, j9));
        this.pointE.set(Fixed.div(j4, j9));
        this.pointF.set(Fixed.div(j5, j9));
        this.pointG.set(Fixed.div(j3, j9));
        this.pointH.set(Fixed.div(j6, j9));
    }

    /**
     * Scales only the linear part C, D, E and F by val; translation and perspective are left as
     * they are.
     */
    void setAllPoints(Fixed val) {
        Fixed.mulInPlace(this.pointC, val);
        Fixed.mulInPlace(this.pointD, val);
        Fixed.mulInPlace(this.pointE, val);
        Fixed.mulInPlace(this.pointF, val);
    }

    // Derives the transform from four corner points, each given as {x, y}.
    void combinePoints(Fixed[] p0, Fixed[] p1, Fixed[] p2, Fixed[] p3) {
        Fixed x0 = p0[0];
        Fixed y0 = p0[1];
        Fixed x1 = p1[0];
        Fixed y1 = p1[1];
        Fixed x2 = p2[0];
        Fixed y2 = p2[1];
        Fixed x3 = p3[0];
        Fixed y3 = p3[1];
        // p0 becomes the translation, so the point (0, 0) lands on p0.
        this.pointA.set(x0);
        this.pointB.set(y0);
        Fixed originX = x0;
        Fixed originY = y0;
        // G and H come from solving a 2x2 linear system in the corner differences, with this
        // shared determinant as the denominator.
        Fixed denominator = Fixed.sub(Fixed.mul(Fixed.sub(y3, y2), Fixed.sub(x1, x3)), Fixed.mul(Fixed.sub(x2, x3), Fixed.sub(y3, y1)));
        Fixed numeratorG = Fixed.sub(Fixed.mul(Fixed.add(Fixed.sub(y1, y3), Fixed.sub(y2, originY)), Fixed.sub(x1, x3)), Fixed.mul(Fixed.add(Fixed.sub(Fixed.sub(originX, x1), x2), x3), Fixed.sub(y3, y1)));
        Fixed numeratorH = Fixed.sub(Fixed.mul(Fixed.sub(y3, y2), Fixed.add(Fixed.sub(Fixed.sub(originX, x1), x2), x3)), Fixed.mul(Fixed.sub(x2, x3), Fixed.add(Fixed.sub(y1, y3), Fixed.sub(y2, originY))));
        this.pointH.set(Fixed.div(numeratorH, denominator));
        this.pointG.set(Fixed.div(numeratorG, denominator));
        // C, D and F are set so that (1, 0) lands on p2 and the y of (0, 1) on y1. For example, x
        // at (1, 0) is (G*x2 + x2 - x0 + x0) / (G + 1), which equals x2.
        this.pointF.set(Fixed.sub(Fixed.mul(this.pointH, y1), Fixed.sub(originY, y1)));
        this.pointD.set(Fixed.sub(Fixed.mul(this.pointG, y2), Fixed.sub(originY, y2)));
        this.pointE.set(Fixed.add(Fixed.mul(this.pointH, x3), Fixed.sub(Fixed.mul(this.pointG, Fixed.sub(x3, x2)), Fixed.sub(x2, x3))));
        this.pointC.set(Fixed.sub(Fixed.mul(this.pointG, x2), Fixed.sub(originX, x2)));
    }

    /**
     * Loads an affine transform: pts[0] to pts[5] become A to F and perspective is cleared, so pts
     * needs at least six entries.
     */
    void setPoints(Fixed[] pts) {
        this.pointA.set(pts[0]);
        this.pointB.set(pts[1]);
        this.pointC.set(pts[2]);
        this.pointD.set(pts[3]);
        this.pointE.set(pts[4]);
        this.pointF.set(pts[5]);
        this.pointG.set(Fixed.ZERO);
        this.pointH.set(Fixed.ZERO);
    }
}
