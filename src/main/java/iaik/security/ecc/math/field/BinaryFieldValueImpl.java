/*
 * Holds a binary polynomial as an int array, with coefficient k at bit k%32 of word k/32 and the
 * least significant word first. The shifts change the array in place, may replace it with a new
 * array of the same length, and reset the cached degree in order_. getOrder recomputes that degree
 * only when the cache is unknown. Conversions give an unsigned BigInteger, a fixed-length
 * big-endian byte array, or a hex string with the most significant word first.
 */
package iaik.security.ecc.math.field;

import iaik.security.ecc.util.Utils;

import java.math.BigInteger;

class BinaryFieldValueImpl implements Value {


	/**
	 * Word i holds bit positions 32*i through 32*i+31; the length stays fixed under shifts, so
	 * bits moved past either end are dropped.
	 */
	protected int[] polynomial_;
	/**
	 * Cached degree from calcOrder; UNKNOWN_ORDER forces getOrder to recompute it.
	 */
	protected int order_ = UNKNOWN_ORDER;
	private static final int UNKNOWN_ORDER = -1;
	
	
	/**
	 * Lists the set bit positions in ascending order, for a sparse polynomial of at most five
	 * terms; for example {0x13} gives {0,1,4}.
	 */
	protected int[] getTransformed() throws FieldException{
		
		int[] temp = new int[5];
		int max=0;
		int value, counter;
		
		for (int i = 0; i < polynomial_.length; i++) {
		  if (polynomial_[i] ==0) continue;
		  value = 1;
		  counter = polynomial_[i];
		  // counter >> 1 is an arithmetic shift, so a word with bit 31 set never reaches zero and
		  // the j < 32 bound ends the loop instead.
		  for (int j = 0; j <32; j++) {
		    if ( (counter & value) !=0) {
		      // This runs before the store, so a sixth set bit throws rather than overflowing
		      // temp.
		      if (max > 4) throw new FieldException("FieldException.1");
		      temp[max++] = 32*i + j;
		    }
		    counter = counter >> 1;
		    if (counter == 0) break;		    
		  }
		}
		// Trims the result to the number of set bits found.
		if (max != 5) {
		  int[] res = new int[max];
		  System.arraycopy(temp, 0, res, 0, max);
		  return res;
		}
		
		return temp;
		
	}
	
	/**
	 * getPolynomial returns the internal array, so a caller that writes into it must call this or
	 * getOrder keeps returning the stale degree.
	 */
	void updateOrder() {
		order_ = UNKNOWN_ORDER;
	}
	
	public BinaryFieldValueImpl(int[] value) {
		this(value, value.length);
	}
	
	/**
	 * Copies into exactly numberOfInts words; higher input words are cut off and missing ones stay
	 * zero.
	 */
	BinaryFieldValueImpl(int[] value, int numberOfInts) {
      polynomial_ =  new int[numberOfInts];
      if (value.length > numberOfInts) {
      	System.arraycopy(value, 0, polynomial_, 0, numberOfInts);
      }
      else {
      	System.arraycopy(value, 0, polynomial_, 0, value.length);
      }
	}
    
	int[] getPolynomial() {
      return polynomial_;
	}
	
	/**
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		  if ( !(obj instanceof BinaryFieldValueImpl)) return false;
		  BinaryFieldValueImpl temp = (BinaryFieldValueImpl)obj;
		  // Arrays of different lengths are unequal even when the extra words are all zero.
		  if (temp.polynomial_.length != polynomial_.length) return false;

		  return Utils.equalsBlock(polynomial_, temp.polynomial_);
	}
	
	public Object clone()  {
		
		try {
			// super.clone shares the array, so it is copied here to keep shifts on the clone from
			// changing this value.
			BinaryFieldValueImpl clonedValue = (BinaryFieldValueImpl)super.clone();
			int[] poly = new int[polynomial_.length];
			System.arraycopy(polynomial_, 0, poly, 0, poly.length);
			clonedValue.polynomial_ = poly;
			return clonedValue;
		} catch (CloneNotSupportedException e) {
			return null; // may not occur
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
	  int val = polynomial_.length;
	  for (int i=0; i < polynomial_.length; i++) val+=polynomial_[i];
	  return val;
	}

	/**
	 * tests if this value is one
	 * 
	 * @return true if this true
	 */

	public boolean isOne() {
		// One means every word above word 0 is zero and word 0 is exactly 1.
		for (int i =polynomial_.length-1; i > 0; i--) {
			if (polynomial_[i] != 0) return false;	
		}
		return polynomial_[0] == 1;
	}
  
  /**
   * tests if this value is zero
   * 
   * @return true if this true
   */

  public boolean isZero() {
    for (int i =0; i < polynomial_.length; i++) {
      if (polynomial_[i] != 0) return false;    
    }
    return true;
  }

	/**
	 * tests if the given bit of the value is set
	 * 
	 * @param bit	the bit position
	 * @return true if the bit is set
	 */
	
	public boolean testBit(int bit) {
	  // For example, bit 37 gives word 1 and offset 5; positions past the array read as 0.
	  int index = bit >>> 5;
	  int offset = bit & 0x1f;
	  if (index >= polynomial_.length) return false;
	  return (polynomial_[index] & 1 << offset) != 0;
	}
	
  	/**
   * shifts the complete value left by the given number of positions
   */
	
	public void shiftLeft(int shift) {
	  int mask;	  
	  int index;
	  int old = 0, act = 0;
	  
	  order_ = UNKNOWN_ORDER;
	  
  	  // Whole words move first by shift/32; for example, shift 40 moves one word up and leaves 8
  	  // bits for the loop below.
  	  if (shift > 31) { // we need a temporary array
        mask = shift >>> 5; 
        shift = shift & 0x1f;
        int[] temp = new int[polynomial_.length];
        if (mask < polynomial_.length) System.arraycopy(polynomial_, 0, temp, mask, polynomial_.length - mask);
        polynomial_=temp;
 	  }
 	  
	  // The guard matters because Java masks shift distances to five bits, so >>> 32 would not
	  // give zero.
	  if (shift > 0) {
        index = 0;
        // The top shift bits of each word carry into the low bits of the next higher word; the
        // carry out of the top word is lost.
        mask = 32-shift;
        while (index < polynomial_.length) {
          act = polynomial_[index] >>> mask;
          polynomial_[index] <<=shift;
          polynomial_[index] |= old;    
          old = act;
          index++;
        }
	  }
      
    }
	

    
  	/**
   * shifts the complete value right by the given number of positions
   */
	
	public void shiftRight(int shift) {
	  int mask;	  
	  int index;
	  int old = 0, act = 0;
   
	  order_ = UNKNOWN_ORDER;
	  	  
      // Moves whole words down by shift/32; low words are dropped and the top words become zero.
      if (shift > 31) {
        mask = shift >>> 5;
        int[] temp = new int[polynomial_.length];
        if (mask < polynomial_.length) System.arraycopy(polynomial_, mask, temp, 0, polynomial_.length - mask);
        polynomial_=temp;
        shift &= 0x1F;
      }

      if (shift > 0) {
  	  
        index = polynomial_.length - 1;
        // Selects the low shift bits that carry into the word below; for example, shift 3 gives
        // mask 0x7, and those bits land at bits 29..31 of the lower word.
        mask = (-1) >>> (32- shift);
        while (index >= 0) {
          act = polynomial_[index] & mask; // save the bits shifted out
          polynomial_[index] >>>=shift;
          polynomial_[index] |= old;    
          old = act<<(32-shift);
          index--;
        }
      }

	}
	
	/**
	 * returns the Order of the value
	 * 
	 * @return int	order of the value
	 */

		public int getOrder() {
		if (order_ == UNKNOWN_ORDER) order_ = calcOrder(polynomial_);
		return order_;
	}
	
    /**
     * only for internal use, does not clear the polynomial
     */
    protected static int calcOrder(int[] intPolynomial) {
        // Scans from the top word down and takes the highest set bit; for example, {0, 0x10} gives
        // 32*1+31-27 = 36, while the zero polynomial gives 0, the same as 1.
        int order = 0, index, bit;
        int maxInt = intPolynomial.length;
        int mask;
        boolean found = false;
        while (maxInt > 0 && !found) {
              index = --maxInt;
              if (intPolynomial[index] != 0) {     
                mask = Integer.MIN_VALUE;
                for (bit = 0; bit < 32; bit++) {
                    if ((intPolynomial[index] & mask) !=0) {
                      order = (32*index)+(31-bit);
                      found = true;
                      break;
                    }
                    mask >>>=1;
                }
              }
        }
        return order;
    }
    
	public String toString() {
		String ret = "";
		for (int i = 0; i < polynomial_.length; i++) {
			ret = BinaryFieldValueImpl.toString(polynomial_[i]) + " " + ret;			
		}
		return "Polynomial: " + ret;
	}
	
    static String toString(int x) {
      return Integer.toHexString(x);
    }

	
	public BigInteger toBigInt() {
	   BigInteger ret =  BigInteger.valueOf(0);
	   for (int i = 0; i < polynomial_.length; i++) {
	   	  // The mask stops words with bit 31 set from sign-extending into a negative value.
	   	  BigInteger temp = BigInteger.valueOf(polynomial_[i] & 0xFFFFFFFFL); 
	   	  ret = ret.add(temp.shiftLeft(32 * i));  
	   }
	   return ret;
	}
	
	/**
	 * fills the byte-array with value
	 * because the array is big enough we fill it with zero's
	 * 
	 * @see Value#toByteArray(int)
	 */
	
	public byte[] toByteArray(int numberOfBytes)  {
	  // Fills the result from its last byte backward, low word first, and stops once numberOfBytes
	  // bytes are written; for example, 5 bytes take all of word 0 and the low byte of word 1.
	  int tempInt;  
	  byte[] ret = new byte[numberOfBytes];
	  boolean found = false;
	  int count;
	  int counter;
	  count=0;
	  while (!found) {
	    for (counter=0; counter < 4; counter++) {
	      if ((count*4)+counter < numberOfBytes) {
	        tempInt = (counter<<3);
	        ret[numberOfBytes-1 - (count*4) - counter ]=(byte)((polynomial_[count] & (0xFF<<tempInt))>>>tempInt);
	      }
	      else found = true;
	    }	  
	    count++;
	  }
	  return ret;
	} 
}
