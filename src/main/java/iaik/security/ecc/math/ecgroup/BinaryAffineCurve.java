/*
 * Adds, doubles, negates and scales points on a binary-field elliptic curve held in affine
 * coordinates, always writing the result into the first point argument. multiply runs a
 * signed-digit double-and-add over the bits of k and 3k, calling back through ECPoint into
 * doublePoint and addPoint. doublePoint passes the same point twice to addPoint, which detects the
 * alias and picks the chord, tangent or infinity case.
 */
package iaik.security.ecc.math.ecgroup;

import iaik.security.ecc.math.field.Constants;
import iaik.security.ecc.math.field.Field;
import iaik.security.ecc.math.field.FieldElement;
import iaik.security.ecc.math.field.FieldException;

import java.math.BigInteger;

class BinaryAffineCurve extends EllipticCurveImpl {

  public boolean useAffine () {
    return true;
  }

  public void multiply(ECPoint pt, BigInteger k) {

    int i;
    ECPoint resPt = null;
    ECPoint invertedPt = null;

    if (pt.isInfinity()) return; // the point at infinity remains unchanged

    
    // Only k at or above the order is reduced; a null order skips this, and negative k is left for
    // the sign switch.
    if (order_ != null)
      if (k.compareTo(order_) >= 0) //k >= n
        k= k.mod(order_); //k <- k(mod n)
    
    invertedPt = (ECPoint) pt.clone();

    // Case -1 negates k and pt and leaves invertedPt as the original point; case 1 negates
    // invertedPt. Either way it holds the negation of the final pt.
    switch (k.signum()) {
    case -1:
      k= k.negate();
      pt.invert(); //pt <- -pt
      break;
    case 1:
      invertedPt.invert();
      break;
    case 0:
      pt.setInfinity();
      return;
    }

    resPt = (ECPoint) pt.clone(); 

    // Bits where 3k and k differ add pt or -pt. For k = 5, 3k = 1111
    // and k = 0101: doubling gives 2P, then 4P plus P = 5P.
    BigInteger threeK = k.multiply(Constants.BIG_THREE);
    int threeKBitLength = threeK.bitLength();
    // Bit 0 is skipped because k and 3k always share it, and the top bit of 3k is already covered
    // by starting resPt at pt.
    for(i= threeKBitLength -2; i > 0; i--) {
      resPt.doublePoint(); // 2*pt

      if (threeK.testBit(i) == true && k.testBit(i) == false)
        resPt.addPoint(pt);

      if (threeK.testBit(i) == false && k.testBit(i) == true)
        resPt.addPoint(invertedPt);
    }


    // The result is copied into pt field by field, so the caller's point object keeps its
    // identity.
    if (resPt.isInfinity()) {
      pt.setInfinity();
    } else {
      pt.getCoordinates().setX(resPt.getCoordinates().getX());
      pt.getCoordinates().setY(resPt.getCoordinates().getY());
    }

  }

  public void invert(ECPoint pt) {
    FieldElement r;

    r = (FieldElement) pt.getCoordinates().getX().clone();

    // On a binary curve the negation of (x, y) is (x, x + y); a copy of x is used so the point's
    // own x is not changed.
    pt.getCoordinates().setY(r.add(pt.getCoordinates().getY()));
  }

  public Field getField() {
    return field_;
  }

  public void doublePoint(ECPoint p1) {
    if (p1.isInfinity()) 
      return;
    addPoint(p1, p1);
  }


  public void addPoint(ECPoint p1, ECPoint p2) {
    // With p1 and p2 the same object, setting p1's x would also change p2 mid-formula, so p2 is
    // cloned first.
    if (p2 == p1) {
      if (p1.isInfinity()) 
        return;
      p2 = (ECPoint) p2.clone();
    }

    if (p1.isInfinity()) {
      if (p2.isInfinity()) 
        return;
      p1.setCoordinates((Coordinate)  p2.getCoordinates().clone());
      p1.unsetInfinity();
      return;
    }

    if (p2.isInfinity()) 
      return;

    // Distinct x: slope r = (y1+y2)/(x1+x2), x3 = r^2 + r + x1 + x2 + a, then y3 = r(x2+x3) + x3 +
    // y2, using the new x already stored in p1.
    if (!p1.getCoordinates().getX().equals(p2.getCoordinates().getX())) {

      FieldElement r=null;
      FieldElement s=null;

      r = FieldElement.add(p1.getCoordinates().getY(), p2.getCoordinates().getY());
      s = FieldElement.add(p1.getCoordinates().getX(), p2.getCoordinates().getX());

      r = r.divide(s);
      s = FieldElement.square(r);

      s = FieldElement.add(a_, s);
      s = s.add(r);
      s = s.add(p1.getCoordinates().getX());
      s = s.add(p2.getCoordinates().getX());
      p1.getCoordinates().setX(s);

      s = FieldElement.add(p1.getCoordinates().getX(), p2.getCoordinates().getX());


      s = s.multiply(r);
      s = s.add(p1.getCoordinates().getX());
      s = s.add(p2.getCoordinates().getY());

      p1.getCoordinates().setY(s);

      return;
    }

    // Equal x with equal y and nonzero x is doubling: s = x + y/x, x3 = s^2 + s + a, y3 = s*x3 +
    // x3 + x^2. Any other equal-x case gives infinity.
    if (p1.getCoordinates().getY().equals(p2.getCoordinates().getY()) &&
        p2.getCoordinates().getX().isZero() == false) {

      FieldElement r;

      try {
        r= FieldElement.divide(p2.getCoordinates().getY(), p2.getCoordinates().getX());
      } catch (FieldException e) {
        throw new IllegalArgumentException("A non invertible FieldElement is fed to method FieldElement#divide");
      }

      FieldElement s= FieldElement.add(p1.getCoordinates().getX(), r);
      r = FieldElement.square(s);
      r = FieldElement.add(a_, r);
      r = r.add(s);
      p1.getCoordinates().setX(r);


      s = FieldElement.multiply(s, p1.getCoordinates().getX());
      s = FieldElement.add(s, p1.getCoordinates().getX());
      s = s.add(FieldElement.square(p2.getCoordinates().getX()));

      p1.getCoordinates().setY(s);
      return;
    } else {
      p1.setInfinity();
      return;
    }
  }

  BinaryAffineCurve(FieldElement a, FieldElement b, BigInteger order) {
    a_ = a;
    b_ = b;
    field_ = a.getField();
    order_= order;
  }

}
