/*
 * A prime field whose reduce adds the bits above a fixed position onto the low part, then
 * subtracts the modulus until the value is below it.
 */
package iaik.security.ecc.math.field;

class P521FieldImpl extends FastPrimeFieldImpl {


    protected void reduce(FastPrimeFieldValueImpl val) {
      FastPrimeFieldValueImpl temp = new FastPrimeFieldValueImpl(val.intLength_);
      for (int i = 0; i < val.intLength_; i++) temp.intValue_[i]=
           val.intValue_[i+val.intLength_-1];
      // temp takes the words from intLength_-1 upward, and the shift keeps the bits from
      // 32*(intLength_-1)+9 upward, which are the bits cleared from val at 847.
      temp.shiftRight(9); //div 2^9
      for (int i = val.intLength_; i < val.intValue_.length; i++) val.intValue_[i]=0;
      val.intValue_[val.intLength_-1] &=0x1FF;
      long a, temp2=0;
      a=0xFFFFFFFFL;
      for (int i = 0; i < val.intLength_; i++) {
        temp2=temp2+(val.intValue_[i]&a)+(temp.intValue_[i] & a);
        val.intValue_[i] = (int)temp2;
        // Holds the unsigned carry into the next word.
        temp2 = ((int)( temp2>>>32));
      }
      val.intValue_[val.intLength_] = (int)temp2;
      while (simpleCompareTo(val,modulusValue_)>=0) simpleSubtract(val,modulusValue_);
          
      
    }

	protected P521FieldImpl(FieldFactory fieldFactory) {
		super(PrimeFieldFactory.p521_, fieldFactory);
	}


}
