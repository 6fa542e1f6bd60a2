package iaik.security.ecc.math.ecgroup;

import iaik.security.ecc.math.field.BinaryField;
import iaik.security.ecc.math.field.Constants;
import iaik.security.ecc.math.field.Field;
import iaik.security.ecc.math.field.FieldElement;

import java.math.BigInteger;

/**
 * An instance of this class represents a binary elliptic curve in projective coordinates.
 */
class BinaryProjectiveCurve extends EllipticCurveImpl {
  /**
   * The parameter <code>c_</code> = b^(2^(k-2)), the fourth root of b, where
   * k denotes the order of the binary field.
   */
  protected FieldElement c_= null;

  /**
   * Points on this curve carry a Z coordinate, as the casts to ProjectiveCoordinate below require.
   */
  public boolean useAffine () {
    return false;
  }

  public void multiply(ECPoint pt, BigInteger k) {
    int i;
    ECPoint resPt= null;
    ECPoint invertedPt= null;
    if (pt.isInfinity()) 
      return; // the point at infinity remains unchanged
    
    if (order_ != null)
      if (k.compareTo(order_) >= 0) {
        k= k.mod(order_); //k <- k(mod n)
      }

    invertedPt= (ECPoint) pt.clone();
    
    
    // For k of zero the cases fall through: pt is already at infinity, invert leaves it unchanged,
    // and 3k has no bits, so the loop does nothing.
    switch (k.signum()) {
    case 0 : pt.setInfinity();
    case -1 : k= k.negate();
      pt.invert(); //pt <- -pt      
      break;
    case 1 : invertedPt.invert();
      break;
    }
    resPt= (ECPoint) pt.clone();

    int threeKBitLength;
    BigInteger threeK= k.multiply(Constants.BIG_THREE);
    threeKBitLength= threeK.bitLength();
    for (i= threeKBitLength - 2; i > 0; i--) {
      resPt.doublePoint(); // 2*pt
      if (threeK.testBit(i) == true && k.testBit(i) == false) {
        resPt.addPoint(pt);
      }
      if (threeK.testBit(i) == false && k.testBit(i) == true) {
        resPt.addPoint(invertedPt);
      }
    }


    if (resPt.isInfinity()) {
      pt.setInfinity();

    } else {
      ProjectiveCoordinate resC=
        (ProjectiveCoordinate) resPt.getCoordinates();
      ProjectiveCoordinate ptC= 
        (ProjectiveCoordinate) pt.getCoordinates();
      pt.getCoordinates().setX(resPt.getCoordinates().getX());
      pt.getCoordinates().setY(resPt.getCoordinates().getY());
      // Z is copied as well, since the result is only meaningful with its own Z.
      ptC.setZ(resC.getZ());
    }


  }

  public void invert(ECPoint pt) {
    if (pt.isInfinity()) {

      return;
    }

    FieldElement r= (FieldElement) pt.getCoordinates().getX().clone();

    // Coordinates are weighted as x = X/Z^2 and y = Y/Z^3, so the negation (X, X*Z + Y) carries
    // the Z factor.
    r = r.multiply(((ProjectiveCoordinate) pt.getCoordinates()).getZ());
    r = r.add(pt.getCoordinates().getY()); 

    pt.getCoordinates().setY(r);
  }
  /**
   * Returns the field on which this curve is defined.
   * @return the field on which this curve is defined.
   */
  public Field getField() {
    return field_;
  }
  /**
   * Computes pt= 2*pt while pt is a point on this curve.
   * The result will be stored in pt.
   */ 
  public void doublePoint(ECPoint pt) {

    if (pt.isInfinity()) {
      return;
    }
    // c_ is computed on the first doubling and cached; k-2 squarings of b give b^(2^(k-2)), whose
    // fourth power is b. For k = 163 that is 161 squarings.
    if (c_==null) {
      c_= (FieldElement) b_.clone();
      // square b (k-2) times
      int k= ((BinaryField) a_.getField()).getOrder();
      for (int i=1; i<=k-2; i++) {
        c_= c_.square();
      }
    }
    // perform the doubling:
    FieldElement x1F= (FieldElement) pt.getCoordinates().getX().clone();
    FieldElement y1F= (FieldElement) pt.getCoordinates().getY().clone();
    FieldElement z1F= (FieldElement) ((ProjectiveCoordinate) 
                                      pt.getCoordinates()).getZ().clone();
    FieldElement cF= (FieldElement) c_.clone();
    // compute r= y1*z1
    FieldElement r= y1F.multiply(z1F);
    // compute s= z1^2
    FieldElement s= z1F.square();
    // compute s2= c*z1^2
    FieldElement s2= cF.multiply(s);
    // t= x1*z1^2
    FieldElement t= s.multiply(x1F);
    // u= r+ t
    FieldElement u= r.add(t);
    // x3= (s2+x1)^4 
    FieldElement x3= s2.add(x1F);
    x3= x3.square(); x3= x3.square();
    // y3= (u + x1^2)*x3 + x1^4*t
    s= x1F.square(); // x1*x1
    FieldElement y3= u.add(s);
    y3= y3.multiply(x3);
    s2= s.square();
    s= s2.multiply(t); // x1^4 * t
    y3= y3.add(s);
    //transfer the content to this object pt:
    pt.getCoordinates().setX(x3);
    pt.getCoordinates().setY(y3);
    ((ProjectiveCoordinate) pt.getCoordinates()).setZ(t);
  }

  public void addPoint(ECPoint p1, ECPoint p2) {
    // Equal coordinates go to doublePoint, because the formula below gets r zero for them and
    // would return infinity.
    if (p2.getCoordinates().equals(p1.getCoordinates())) {
      if (p1.isInfinity()) 
        return;
      p1.doublePoint();
      return;
    }

    if (p1.isInfinity()) {
      // p1 at infinity takes its own copy of p2's coordinates, so later changes to p1 leave p2
      // alone.
      p1.setCoordinates((Coordinate) p2.getCoordinates().clone());
      p1.unsetInfinity();
      return;
    }
    FieldElement x1F= (FieldElement) p1.getCoordinates().getX().clone();
    FieldElement y1F= (FieldElement) p1.getCoordinates().getY().clone();
    FieldElement z1F= (FieldElement) ((ProjectiveCoordinate) 
                                      p1.getCoordinates()).getZ().clone();
    FieldElement x2F= (FieldElement) p2.getCoordinates().getX().clone(); 
    FieldElement y2F= (FieldElement) p2.getCoordinates().getY().clone();
    FieldElement z2F= (FieldElement) ((ProjectiveCoordinate) 
                                      p2.getCoordinates()).getZ().clone();

    FieldElement r, s, t, u, v, x3, y3, z3, z1F2;
    FieldElement A= null;
    // a is cloned because its multiply at the x3 step changes the receiver; A stays null when a is
    // zero, where it is never used.
    if (!a_.isZero()) A= (FieldElement) a_.clone(); 
    // The z2 powers are applied only when z2 is not one; with z2 of one, p2 is already affine and
    // the extra work is saved.
    if (!((ProjectiveCoordinate) p2.getCoordinates()).getZ().isOne()) {
      // z2 is != 1
      z2F= (FieldElement) ((ProjectiveCoordinate) 
                           p2.getCoordinates()).getZ().clone();
      // s= z2^2
      s= FieldElement.square(z2F);
      // x1= x1*z2^2
      x1F= x1F.multiply(s);
      // y1= y1*z2^3
      y1F= y1F.multiply(s.multiply(z2F));
    }
    z1F2= FieldElement.square(z1F);
    // r= x1 z2^2 + x2 z1^2
    r= x1F.add(FieldElement.multiply(x2F, z1F2));
    // s= y1 z2^3 + y2 z1^3
    s= y1F.add(FieldElement.multiply(y2F, z1F2.multiply(z1F)));
    if (r.isZero()) {
      // x1* z2^2= x2 * z1^2 ==> return infinity
      p1.setInfinity();
      return;
    }
    t= x2F.multiply(s);
    z3= z1F.multiply(r);
    // v must use z3 = z1*r before z2 is multiplied in on the next step.
    v= FieldElement.multiply(t.add(y2F.multiply(z3)), FieldElement.square(z3));
    if (!((ProjectiveCoordinate) p2.getCoordinates()).getZ().isOne())
      z3= z3.multiply(z2F);
    u= FieldElement.add(s, z3);
    t= s.multiply(u);
    // x3= r^3 + a*z3^2 + s*u
    x3= r.multiply(FieldElement.square(r));
    // check whether a_ is not equal to zero:
    if (!a_.isZero()) {
      x3= x3.add(A.multiply(FieldElement.square(z3)));
    }
    x3= x3.add(t);

    y3= FieldElement.add(u.multiply(x3), v);

    p1.getCoordinates().setX(x3);
    p1.getCoordinates().setY(y3);
    ((ProjectiveCoordinate) p1.getCoordinates()).setZ(z3);

  }

  BinaryProjectiveCurve(FieldElement a, FieldElement b, BigInteger order) {
    a_= a;
    b_= b;
    field_= a.getField();
    order_= order;
  }

}
